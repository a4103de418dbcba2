/*
 * Concrete database that answers the base class's setup hooks: no auto-migrations or required
 * specs, an invalidation tracker over the single viewed_recipes table, a PovarenokOpenDelegate for
 * opening, and one DAO entry. The DAO is an EntityCleaner held in a Kotlin Lazy, so it is built on
 * the first getViewedRecipeDao call and the same instance is returned afterwards.
 */
package com.teltano.povarenok.core.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import java.util.Collections;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import unnamed.EntityCleaner;
import unnamed.OpenDelegate;
import unnamed.PovarenokOpenDelegate;
import unnamed.RetryHelper;
import unnamed.TableInvalidationTracker;

public final class PovarenokDatabase_Impl extends PovarenokDatabase {
    public final Lazy daoHolder;

    public PovarenokDatabase_Impl() {
        // The DAO is created lazily on first access.
        Function0 daoFactory = () -> new EntityCleaner(this);
        daoHolder = LazyKt.lazy(daoFactory);
    }

    @Override
    public final List getAutoMigrations(LinkedHashMap autoMigrationSpecsMap) {
        return new ArrayList<>();
    }

    @Override
    public final TableInvalidationTracker createInvalidationTracker() {
        LinkedHashMap shadowTablesMap = new LinkedHashMap<>();
        LinkedHashMap viewTables = new LinkedHashMap<>();
        // Both maps are empty, so only viewed_recipes is tracked, with no shadow or view tables.
        return new TableInvalidationTracker(this, shadowTablesMap, viewTables, "viewed_recipes");
    }

    @Override
    public final OpenDelegate createOpenHelper() {
        return new PovarenokOpenDelegate(this);
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new LinkedHashSet<>();
    }

    @Override
    public final LinkedHashMap getDaoImplementations() {
        LinkedHashMap daoImplementations = new LinkedHashMap<>();
        // The DAO's Kotlin class is mapped to an empty list.
        daoImplementations.put(Reflection.getOrCreateKotlinClass(RetryHelper.class), Collections.emptyList());
        return daoImplementations;
    }

    @Override
    public final RetryHelper getViewedRecipeDao() {
        return (RetryHelper) daoHolder.getValue();
    }
}
