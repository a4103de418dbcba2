package unnamed;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

/**
 * The producers of the splash view model's ViewModelLazy, chosen by kind: 0 the activity's default
 * factory, 1 its view-model store, 2 its default creation extras.
 */
public final class SplashLazyProvider implements Function0<Object> {
    public final ComponentActivity activity;
    public final int kind;

    public SplashLazyProvider(ComponentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
