/*
 * Builds and drops the app database's single viewed_recipes table; createAllTables and
 * dropAllTables must name the same table, so a change to one needs the other.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;

/** Schema of the app database: the last-viewed recipes. */
public final class PovarenokOpenDelegate extends OpenDelegate {
    public PovarenokOpenDelegate(OpenableDatabase database) {
        super(database, 1, "d5b9fea0772dc7d1c95ab1c91e603eb5", "d5b9fea0772dc7d1c95ab1c91e603eb5");
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // url is the primary key, so each recipe address keeps one row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `viewed_recipes` (`url` TEXT NOT NULL, `title` TEXT, `imageUrl` TEXT, "
                + "`viewedAt` INTEGER NOT NULL, PRIMARY KEY(`url`))");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `viewed_recipes`");
    }
}
