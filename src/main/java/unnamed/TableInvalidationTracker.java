/*
 * Subclass of Room's InvalidationTracker that adds no behaviour. It passes its database,
 * shadow-table map, view-to-tables map and table names straight to the superclass constructor.
 */
package unnamed;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import java.util.Map;
import java.util.Set;

/** Room's invalidation tracker under the name its database uses. */
public class TableInvalidationTracker extends InvalidationTracker {
    public TableInvalidationTracker(RoomDatabase database, Map<String, String> shadowTablesMap, Map<String, Set<String>> viewTables, String... tableNames) {
        super(database, shadowTablesMap, viewTables, tableNames);
    }
}
