package unnamed;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Injects an activity's fields from its component as soon as the activity has a context (Hilt's
 * generated inject()). kind names the activity: 1 about, 2 login, 3 main, 4 premium, 5 recipe
 * detail, 6 settings, 7 splash.
 */
public final class InjectionListener implements OnContextAvailableListener {
    public final Object host;
    public final int kind;

    public InjectionListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onContextAvailable(Context context) {
        Object component = ((GeneratedComponentManager) host).generatedComponent();
        ((ActivityInjector) component).inject(host);
    }
}
