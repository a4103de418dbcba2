package unnamed;

import androidx.room.InvalidationTracker;
import androidx.room.migration.Migration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** RoomDatabase with the generated members under their obfuscated names. */
public abstract class be2 extends OpenableDatabase {
    /** Auto-migrations for the given specs. */
    public abstract List c(LinkedHashMap autoMigrationSpecs);

    /** The invalidation tracker. */
    public abstract o51 d();

    /** The open delegate. */
    public abstract cf0 e();

    /** Required auto-migration spec classes. */
    public abstract Set h();

    /** Required type converters per DAO class. */
    public abstract LinkedHashMap i();

    @Override
    protected OpenDelegate openDelegate() {
        return e();
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return d();
    }

    @Override
    public List<Migration> getAutoMigrations(Map autoMigrationSpecs) {
        return c(new LinkedHashMap(autoMigrationSpecs));
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return javaClasses(h());
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        return typeConverters(i());
    }
}
