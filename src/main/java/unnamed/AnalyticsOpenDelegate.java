/*
 * Defines schema version 1 of the analytics database. createAllTables builds analytics_queue,
 * whose AUTOINCREMENT id gives the insertion order the queue is read in, and dropAllTables removes
 * that table.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;

/** Schema of the analytics database: the single table analytics_queue. */
public final class AnalyticsOpenDelegate extends cf0 {
    public AnalyticsOpenDelegate(OpenableDatabase database) {
        super(database, 1, "93b853fa25bcc1396e837516c21fa3df", "93b853fa25bcc1396e837516c21fa3df");
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // IF NOT EXISTS makes a repeated create a no-op.
        db.execSQL("CREATE TABLE IF NOT EXISTS `analytics_queue` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                + "`name` TEXT NOT NULL, `occurredAt` TEXT NOT NULL, `sessionId` TEXT, `properties` TEXT NOT NULL)");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `analytics_queue`");
    }
}
