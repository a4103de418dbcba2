/*
 * Adapts the generated database to the OpenableDatabase hooks. The open delegate, auto-migrations
 * and required type converters each come from an abstract method the subclass implements.
 */
package unnamed;

import androidx.room.migration.Migration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** RoomDatabase with the generated members under the names PovarenokDatabase_Impl uses. */
public abstract class RoomDatabaseBase extends OpenableDatabase {
    public abstract List getAutoMigrations(LinkedHashMap autoMigrationSpecs);

    public abstract OpenDelegate createOpenHelper();

    public abstract LinkedHashMap getDaoImplementations();

    @Override
    protected OpenDelegate openDelegate() {
        return createOpenHelper();
    }

    @Override
    public List<Migration> getAutoMigrations(Map autoMigrationSpecs) {
        // Passing a LinkedHashMap selects the abstract overload, whereas passing the Map would
        // call this method again. The copy keeps the spec map's iteration order.
        return getAutoMigrations(new LinkedHashMap(autoMigrationSpecs));
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        return typeConverters(getDaoImplementations());
    }
}
