/*
 * Fills an activity's injected fields from the application graph's providers, supplies the
 * activity's view-model factory and builds its fragment components. The retained component creates
 * it with the shared singleton graph, itself and the activity. Each fragment component it builds
 * is given this component as its parent. inject tests the host against each activity type in turn
 * and fills a host only while that host's own flag is false.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;

import com.teltano.povarenok.feature.auth.LoginActivity;
import com.teltano.povarenok.feature.premium.PremiumActivity;
import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity;
import com.teltano.povarenok.feature.main.MainActivity;
import com.teltano.povarenok.feature.settings.SettingsActivity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * The component of one activity (Hilt's activity component): it sets the activity's injected
 * fields from the application graph, gives the activity Hilt's view-model factory and builds the
 * components of its fragments.
 */
public final class ActivityCImpl implements ActivityComponent, dagger.hilt.internal.GeneratedComponent, ActivityInjector,
        DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint {
    /**
     * The application-wide graph; every field that inject sets is read from one of its providers.
     */
    public final CookbookComponent singleton;
    public final ActivityRetainedCImpl retained;
    public final Activity activity;

    public ActivityCImpl(CookbookComponent singleton, ActivityRetainedCImpl retained, Activity activity) {
        this.singleton = singleton;
        this.retained = retained;
        this.activity = activity;
    }

    /**
     * A host of none of these types is left untouched; a provider value of the wrong type makes
     * its cast throw ClassCastException during injection.
     */
    @Override
    public void inject(Object host) {
        if (host instanceof MainActivity) {
            MainActivity main = (MainActivity) host;
            // The flag is raised before the providers are read, so a repeated inject on the same
            // MainActivity leaves the first values in place.
            if (!main.ready) {
                main.ready = true;
                main.authRepository = (AuthSessionManager) singleton.provider13.get();
                main.remoteDataSource = (ConfigManager) singleton.provider34.get();
                main.pageRepository = (CookbookRepository) singleton.provider30.get();
                // provider39 also supplies the AnalyticsTracker of RecipeDetailActivity and
                // PremiumActivity, and provider23 also supplies SettingsActivity's settingsState
                // as a PremiumAccessManager.
                main.analyticsTracker = (AnalyticsTracker) singleton.provider39.get();
                main.premiumAccessRepository = (PremiumAccessManager) singleton.provider23.get();
            }
        }
        // Login and settings hosts are tested as one else-if pair, so a host already matched as
        // LoginActivity skips the settings check.
        if (host instanceof LoginActivity) {
            LoginActivity login = (LoginActivity) host;
            if (!login.injected) {
                login.injected = true;
                login.authRepository = (AuthSessionManager) singleton.provider13.get();
            }
        } else if (host instanceof SettingsActivity) {
            SettingsActivity settings = (SettingsActivity) host;
            if (!settings.injected) {
                settings.injected = true;
                settings.cookbookSyncController = (CookbookSyncController) singleton.provider45.get();
                settings.settingsStore = (SmileDisplayPreferences) singleton.provider44.get();
                settings.settingsState = (PremiumAccessManager) singleton.provider23.get();
            }
        }
        if (host instanceof RecipeDetailActivity) {
            RecipeDetailActivity detail = (RecipeDetailActivity) host;
            if (!detail.injected) {
                detail.injected = true;
                detail.smileDisplayPreferences = (SmileDisplayPreferences) singleton.provider44.get();
                detail.analyticsTracker = (AnalyticsTracker) singleton.provider39.get();
            }
        }
        if (host instanceof PremiumActivity) {
            PremiumActivity premium = (PremiumActivity) host;
            if (!premium.injected) {
                premium.injected = true;
                premium.purchaseVerificationQueue = (PurchaseVerificationQueue) singleton.provider38.get();
                premium.analyticsTracker = (AnalyticsTracker) singleton.provider39.get();
            }
        }
    }

    /**
     * A new factory is made on each call, from ViewModelCImpl's key set and a builder bound to the
     * singleton graph and this activity's Application.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        Application application = activity.getApplication();
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ViewModelCImpl.keySet(),
                new ViewModelCImpl.Builder(singleton, application));
    }

    /**
     * Each call returns a fresh builder; fragment(...) must come before build(), because build
     * passes whatever fragment is stored, which is null if none was given.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentComponentBuilder() {
            private Fragment fragment;

            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                this.fragment = fragment;
                return this;
            }

            @Override
            public FragmentComponent build() {
                // Passes this activity component as the fragment component's parent, along with
                // the stored fragment.
                return new FragmentCImpl(ActivityCImpl.this, fragment);
            }
        };
    }
}
