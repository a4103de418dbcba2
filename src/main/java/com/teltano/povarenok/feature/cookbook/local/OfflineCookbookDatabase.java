package com.teltano.povarenok.feature.cookbook.local;

import unnamed.DatabaseBase;
import unnamed.Migration;
import unnamed.CookbookSyncTasks;

public abstract class OfflineCookbookDatabase extends DatabaseBase {
    public static final Migration MIGRATION_1_2 = new Migration(1, 2, 10);

    /**
     * The only DAO accessor; getRecipeDao returns whatever the shared holder yields.
     */
    public abstract CookbookSyncTasks getRecipeDao();
}
