/*
 * Abstract offline cookbook database: exposes the Room migration from schema version 1 to 2 and an
 * abstract getter that returns a CookbookSyncTasks.
 */
package com.teltano.povarenok.feature.cookbook.local;

import unnamed.DatabaseBase;
import androidx.room.migration.Migration;
import unnamed.CookbookSchemaMigration;
import unnamed.CookbookSyncTasks;

public abstract class OfflineCookbookDatabase extends DatabaseBase {
    public static final Migration MIGRATION_1_2 = new CookbookSchemaMigration(1, 2);

    public abstract CookbookSyncTasks getRecipeDao();
}
