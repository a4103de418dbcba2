/*
 * Holds one Provider per binding index from 0 to 51, each created with this component and its
 * index, plus the module object passed in. Five of them, at indexes 1, 12, 28, 29 and 36, are
 * wrapped by LazyFactory.lazy around a ProviderFactory rather than made by
 * CookbookProviders.create. Index 32 is kept as databaseProvider, and getOfflineCookbookDao reads
 * the recipe DAO through it. The component also gives Hilt an empty set for the fragment
 * getContext flag and a retained component builder bound to itself.
 */
package unnamed;

import javax.inject.Provider;
import com.teltano.povarenok.feature.cookbook.local.OfflineCookbookDatabase;

public final class CookbookComponent implements Injector, Component, Scope, Closeable2,
        dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint {
    /** Hilt's multibound flag set: empty, so fragments keep the getContext fix. */
    @Override
    public java.util.Set<Boolean> getDisableFragmentGetContextFix() {
        return java.util.Collections.emptySet();
    }

    /**
     * Provider for index 32, which getOfflineCookbookDao casts to OfflineCookbookDatabase.
     */
    public final Provider databaseProvider;
    public final Provider lazyProvider12;
    public final Provider lazyProvider1;
    public final Provider lazyProvider28;
    public final Provider lazyProvider29;
    public final Provider lazyProvider36;
    /**
     * The constructor argument, kept as given for the providers to reach through this component.
     */
    public final StateDrawableItem module;
    public final Provider provider0;
    public final Provider provider10;
    public final Provider provider11;
    public final Provider provider13;
    public final Provider provider14;
    public final Provider provider15;
    public final Provider provider16;
    public final Provider provider17;
    public final Provider provider18;
    public final Provider provider19;
    public final Provider provider2;
    public final Provider provider20;
    public final Provider provider21;
    public final Provider provider22;
    public final Provider provider23;
    public final Provider provider24;
    public final Provider provider25;
    public final Provider provider26;
    public final Provider provider27;
    public final Provider provider3;
    public final Provider provider30;
    public final Provider provider31;
    public final Provider provider33;
    public final Provider provider34;
    public final Provider provider35;
    public final Provider provider37;
    public final Provider provider38;
    public final Provider provider39;
    public final Provider provider4;
    public final Provider provider40;
    public final Provider provider41;
    public final Provider provider42;
    public final Provider provider43;
    public final Provider provider44;
    public final Provider provider45;
    public final Provider provider46;
    public final Provider provider47;
    public final Provider provider48;
    public final Provider provider49;
    public final Provider provider5;
    public final Provider provider50;
    public final Provider provider51;
    public final Provider provider6;
    public final Provider provider7;
    public final Provider provider8;
    public final Provider provider9;
    /**
     * A second reference to this component, set when the instance is initialised.
     */
    public final CookbookComponent self = this;

    /**
     * Every provider receives this component while the constructor is still running, so any field
     * assigned later is still null at that moment. The assignments are not in index order; for
     * example, 6 and 7 come before 5, and 14 to 27 come before 13 and 12. Keep this order when
     * adding or moving a provider.
     */
    public CookbookComponent(StateDrawableItem bottomSheetHelper) {
        this.module = bottomSheetHelper;
        this.provider0 = CookbookProviders.create(this, 0);
        this.provider2 = CookbookProviders.create(this, 2);
        this.provider4 = CookbookProviders.create(this, 4);
        this.provider6 = CookbookProviders.create(this, 6);
        this.provider7 = CookbookProviders.create(this, 7);
        this.provider5 = CookbookProviders.create(this, 5);
        this.provider8 = CookbookProviders.create(this, 8);
        this.provider10 = CookbookProviders.create(this, 10);
        this.provider9 = CookbookProviders.create(this, 9);
        this.provider11 = CookbookProviders.create(this, 11);
        this.provider3 = CookbookProviders.create(this, 3);
        // Index 1 is wrapped lazily: LazyFactory.lazy receives a ProviderFactory for the index
        // instead of a provider from CookbookProviders.create.
        this.lazyProvider1 = LazyFactory.lazy(new ProviderFactory(this, 1));
        this.provider14 = CookbookProviders.create(this, 14);
        this.provider16 = CookbookProviders.create(this, 16);
        this.provider15 = CookbookProviders.create(this, 15);
        this.provider18 = CookbookProviders.create(this, 18);
        this.provider17 = CookbookProviders.create(this, 17);
        this.provider20 = CookbookProviders.create(this, 20);
        this.provider19 = CookbookProviders.create(this, 19);
        this.provider21 = CookbookProviders.create(this, 21);
        this.provider22 = CookbookProviders.create(this, 22);
        this.provider24 = CookbookProviders.create(this, 24);
        this.provider23 = CookbookProviders.create(this, 23);
        this.provider26 = CookbookProviders.create(this, 26);
        this.provider25 = CookbookProviders.create(this, 25);
        this.provider27 = CookbookProviders.create(this, 27);
        this.provider13 = CookbookProviders.create(this, 13);
        this.lazyProvider12 = LazyFactory.lazy(new ProviderFactory(this, 12));
        this.lazyProvider28 = LazyFactory.lazy(new ProviderFactory(this, 28));
        this.provider31 = CookbookProviders.create(this, 31);
        // Index 32 is the only provider with its own field name, because the DAO accessor reads it
        // directly.
        this.databaseProvider = CookbookProviders.create(this, 32);
        this.provider34 = CookbookProviders.create(this, 34);
        this.provider33 = CookbookProviders.create(this, 33);
        this.provider30 = CookbookProviders.create(this, 30);
        this.provider35 = CookbookProviders.create(this, 35);
        this.lazyProvider29 = LazyFactory.lazy(new ProviderFactory(this, 29));
        this.provider37 = CookbookProviders.create(this, 37);
        this.lazyProvider36 = LazyFactory.lazy(new ProviderFactory(this, 36));
        this.provider38 = CookbookProviders.create(this, 38);
        this.provider39 = CookbookProviders.create(this, 39);
        this.provider42 = CookbookProviders.create(this, 42);
        this.provider41 = CookbookProviders.create(this, 41);
        this.provider43 = CookbookProviders.create(this, 43);
        this.provider40 = CookbookProviders.create(this, 40);
        this.provider44 = CookbookProviders.create(this, 44);
        this.provider45 = CookbookProviders.create(this, 45);
        this.provider47 = CookbookProviders.create(this, 47);
        this.provider46 = CookbookProviders.create(this, 46);
        this.provider48 = CookbookProviders.create(this, 48);
        this.provider50 = CookbookProviders.create(this, 50);
        this.provider49 = CookbookProviders.create(this, 49);
        this.provider51 = CookbookProviders.create(this, 51);
    }

    @Override
    public final dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // The builder is bound to this component, so retained components it builds can reach these
        // providers.
        return ActivityRetainedCImpl.builder(this);
    }

    /**
     * Each call fetches the database from provider 32 and asks it for the recipe DAO. checkNotNull
     * rejects a null DAO before it is returned.
     */
    public final CookbookSyncTasks getOfflineCookbookDao() {
        OfflineCookbookDatabase offlineCookbookDatabase = (OfflineCookbookDatabase) this.databaseProvider.get();
        CookbookSyncTasks recipeDao = offlineCookbookDatabase.getRecipeDao();
        Checks.checkNotNull(recipeDao);
        return recipeDao;
    }
}
