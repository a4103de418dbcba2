/*
 * Maps Room's database hooks onto three abstract members that a subclass supplies:
 * createOpenHelper for openDelegate, createAutoMigrations for getAutoMigrations, and
 * getDaoClassMap for the required converters via the inherited typeConverters.
 */
package unnamed;

import androidx.room.migration.Migration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** RoomDatabase with the generated members under the names OfflineCookbookDatabase_Impl uses. */
public abstract class DatabaseBase extends OpenableDatabase {
    public abstract List createAutoMigrations(LinkedHashMap autoMigrationSpecs);

    public abstract OpenHelper createOpenHelper();

    public abstract LinkedHashMap getDaoClassMap();

    @Override
    protected OpenDelegate openDelegate() {
        return createOpenHelper();
    }

    @Override
    public List<Migration> getAutoMigrations(Map autoMigrationSpecs) {
        // The LinkedHashMap copy matches the abstract signature and keeps the specs' iteration
        // order.
        return createAutoMigrations(new LinkedHashMap(autoMigrationSpecs));
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        return typeConverters(getDaoClassMap());
    }
}
