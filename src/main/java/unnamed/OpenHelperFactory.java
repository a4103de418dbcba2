/*
 * Defines the offline cookbook schema at version 2 as five tables, each created with IF NOT EXISTS
 * and dropped by the names in TABLES. Room's open helper, built in
 * OpenableDatabase.createOpenHelper from this delegate, calls createAllTables for a new file and
 * dropAllTables when it recreates the schema. Its create and open events go back to the database
 * through OpenDelegate. TABLES and createTables must name the same tables, or a drop leaves a
 * table behind.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;

/** Schema of the offline cookbook database (version 2): owners, rubrics, recipes, their links and the download queue. */
public final class OpenHelperFactory extends OpenHelper {
    public static final int VERSION = 2;

    /**
     * dropTables walks this array, so a table added to createTables must also be added here.
     */
    static final String[] TABLES = {
            "offline_cookbook_owner", "offline_cookbook_rubric", "offline_cookbook_recipe",
            "offline_cookbook_recipe_rubric", "offline_cookbook_sync_queue"};

    public OpenHelperFactory(OpenableDatabase database) {
        // The same hash goes in as both the current and the legacy identity, so there is a single
        // accepted schema identity.
        super(database, VERSION, "6eabf4f12a4745439d5ea1d2826b2e57", "6eabf4f12a4745439d5ea1d2826b2e57");
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        dropTables(db);
    }

    static void createTables(SupportSQLiteDatabase db) {
        // The owner table is keyed by ownerId alone; the other tables put ownerId first in their
        // keys, so the same recipe or rubric id can be stored once per owner.
        db.execSQL("CREATE TABLE IF NOT EXISTS `offline_cookbook_owner` (`ownerId` TEXT NOT NULL, `syncStatus` TEXT NOT NULL, "
                + "`lastSyncAt` INTEGER, `updatedAt` INTEGER NOT NULL, `lastError` TEXT, `snapshotWorkId` TEXT, PRIMARY KEY(`ownerId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `offline_cookbook_rubric` (`ownerId` TEXT NOT NULL, `rubricId` INTEGER NOT NULL, "
                + "`name` TEXT NOT NULL, PRIMARY KEY(`ownerId`, `rubricId`))");
        // hasSteps and hasVideo are INTEGER because SQLite has no boolean type; categoriesJson and
        // detailJson keep serialized text.
        db.execSQL("CREATE TABLE IF NOT EXISTS `offline_cookbook_recipe` (`ownerId` TEXT NOT NULL, `recipeId` INTEGER NOT NULL, "
                + "`url` TEXT NOT NULL, `title` TEXT NOT NULL, `imageUrl` TEXT, `imageLocalPath` TEXT, `description` TEXT, "
                + "`dateText` TEXT, `authorName` TEXT, `authorUrl` TEXT, `ratingText` TEXT, `likesText` TEXT, `commentsText` TEXT, "
                + "`upVotesText` TEXT, `categoriesJson` TEXT NOT NULL, `hasSteps` INTEGER NOT NULL, `hasVideo` INTEGER NOT NULL, "
                + "`detailJson` TEXT, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`ownerId`, `recipeId`))");
        // The key spans all three columns, so a recipe can be linked to many rubrics, but each
        // pair only once.
        db.execSQL("CREATE TABLE IF NOT EXISTS `offline_cookbook_recipe_rubric` (`ownerId` TEXT NOT NULL, `recipeId` INTEGER NOT NULL, "
                + "`rubricId` INTEGER NOT NULL, PRIMARY KEY(`ownerId`, `recipeId`, `rubricId`))");
        // The key allows one queue row per recipe per owner.
        db.execSQL("CREATE TABLE IF NOT EXISTS `offline_cookbook_sync_queue` (`ownerId` TEXT NOT NULL, `recipeId` INTEGER NOT NULL, "
                + "`url` TEXT NOT NULL, `state` TEXT NOT NULL, `attempts` INTEGER NOT NULL, `lastError` TEXT, "
                + "`createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`ownerId`, `recipeId`))");
    }

    static void dropTables(SupportSQLiteDatabase db) {
        for (String table : TABLES) {
            // IF EXISTS lets a drop pass over a table that was never created.
            db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
    }
}
