package unnamed;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Moves the offline cookbook to a newer schema by recreating its tables. The offline copy is a
 * cache of the site's cookbook, so the next sync downloads it again.
 */
public final class CookbookSchemaMigration extends Migration {
    public CookbookSchemaMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        OpenHelperFactory.dropTables(db);
        OpenHelperFactory.createTables(db);
    }
}
