package unnamed;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class Singletons {
    private Singletons() {
    }

    /** The activity's default view-model factory, wrapped by Hilt's. */
    public static ViewModelFactory wrapFactory(ComponentActivity activity, ViewModelProvider.Factory delegate) {
        return new ViewModelFactory(DefaultViewModelFactories.getActivityFactory(activity, delegate));
    }
}
