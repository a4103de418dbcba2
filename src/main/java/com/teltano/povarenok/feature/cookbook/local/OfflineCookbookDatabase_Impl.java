/*
 * Concrete offline cookbook database that supplies the open helper, change tracking and the
 * CookbookSyncTasks instance. The invalidation tracker watches five offline_cookbook tables with
 * no shadow tables or views. CookbookSyncTasksImpl is built lazily from this database on the first
 * getRecipeDao call and reused after that. No auto-migrations or required auto-migration specs are
 * declared, so both of those lists come back empty.
 */
package com.teltano.povarenok.feature.cookbook.local;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.OpenHelper;
import androidx.room.InvalidationTracker;
import java.util.Collections;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;
import unnamed.OpenHelperFactory;
import unnamed.CookbookSyncTasks;
import unnamed.CookbookSyncTasksImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OfflineCookbookDatabase_Impl extends OfflineCookbookDatabase {
  // Kotlin's lazy defaults to synchronized initialization, so concurrent first calls to
  // getRecipeDao share one instance.
  public final Lazy daoLazy = LazyKt.lazy(() -> new CookbookSyncTasksImpl(this));

  @Override
  public final OpenHelper createOpenHelper() {
    return new OpenHelperFactory(OfflineCookbookDatabase_Impl.this);
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final LinkedHashMap shadowTablesMap = new LinkedHashMap<>();
    final LinkedHashMap viewTables = new LinkedHashMap<>();
    // Both maps are empty, so only these five table names are tracked, with nothing mapped to
    // shadow tables or views.
    return new InvalidationTracker(OfflineCookbookDatabase_Impl.this, shadowTablesMap, viewTables, "offline_cookbook_owner","offline_cookbook_rubric","offline_cookbook_recipe","offline_cookbook_recipe_rubric","offline_cookbook_sync_queue");
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    final Set keySet = new LinkedHashSet<>();
    return keySet;
  }

  @Override
  public final List createAutoMigrations(final LinkedHashMap autoMigrationSpecs) {
    final List autoMigrations = new ArrayList<>();
    return autoMigrations;
  }

  @Override
  public final CookbookSyncTasks getRecipeDao() {
    return (CookbookSyncTasks) daoLazy.getValue();
  }

  @Override
  public final LinkedHashMap getDaoClassMap() {
    final LinkedHashMap map = new LinkedHashMap<>();
    map.put(Reflection.getOrCreateKotlinClass(CookbookSyncTasks.class), Collections.emptyList());
    return map;
  }
}
