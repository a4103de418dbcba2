/*
 * Per-fragment Hilt component: inject fills a fragment's injected fields from the singleton
 * graph's providers, chosen by the fragment's runtime type, and getHiltInternalFactoryFactory
 * builds the view-model factory from the activity's application. Its only state is the owning
 * activity component and the fragment, both fixed at construction.
 */
package unnamed;

import android.app.Application;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

/**
 * The component of one fragment (Hilt's fragment component): it sets the fragment's injected
 * fields from the application graph and gives the fragment Hilt's view-model factory.
 */
public final class FragmentCImpl implements FragmentComponent, dagger.hilt.internal.GeneratedComponent, FragmentInjector,
        DefaultViewModelFactories.FragmentEntryPoint {
    public final ActivityCImpl activityComponent;
    public final Fragment fragment;

    public FragmentCImpl(ActivityCImpl activityComponent, Fragment fragment) {
        this.activityComponent = activityComponent;
        this.fragment = fragment;
    }

    @Override
    public void inject(Object host) {
        // All three fragment types take their dependencies from the singleton component, reached
        // through the activity component.
        CookbookComponent singleton = activityComponent.singleton;
        // The checks are separate ifs rather than else-ifs; a host that matches none of the three
        // types is left unchanged.
        if (host instanceof HomeFragment) {
            ((HomeFragment) host).smileDisplayPreferences = (SmileDisplayPreferences) singleton.provider44.get();
        }
        if (host instanceof RightMenuFragment) {
            ((RightMenuFragment) host).authRepository = (AuthSessionManager) singleton.provider13.get();
            ((RightMenuFragment) host).cookbookRepository = (CookbookRepository2) singleton.provider40.get();
        }
        if (host instanceof LoginDialogFragment) {
            ((LoginDialogFragment) host).loginHelper = (AuthSessionManager) singleton.provider13.get();
        }
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // The view-model builder needs the Application, which is read from the activity this
        // component was created for.
        Application application = activityComponent.activity.getApplication();
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ViewModelCImpl.keySet(),
                new ViewModelCImpl.Builder(activityComponent.singleton, application));
    }
}
