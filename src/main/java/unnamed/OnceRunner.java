package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function0;

import java.util.concurrent.atomic.AtomicBoolean;

public final class OnceRunner {

    public final Context context;

    public final Function0<Boolean> action;

    public final UpdateChecker2 store;

    public OnceRunner(Context context, UpdateChecker2 store) {
        Function0<Boolean> action = () -> canRequestPackageInstalls(context);
        this.context = context;
        this.store = store;
        this.action = action;
    }

    /**
     * Only the first caller to flip the flag runs the action, across threads; the flag stays set
     * even if the action throws.
     */
    public static void runOnce(AtomicBoolean flag, Function0<?> action) {
        if (flag.compareAndSet(false, true)) {
            action.invoke();
        }
    }

    /** Whether this app may install packages (Android 8+ asks the user per app). */
    public static boolean canRequestPackageInstalls(Context context) {
        return Build.VERSION.SDK_INT < 26 || context.getPackageManager().canRequestPackageInstalls();
    }

    public boolean canInstallPackages() {
        return action.invoke();
    }

    /**
     * The dialog's "update": downloads and installs the APK in the owner's lifecycle scope (see
     * UpdateCheckFlowSuspend); whatever does not end in the installer goes on through the fallback.
     */
    public void startUpdate(LifecycleOwner owner, Activity activity, ActivityResultLauncher<Intent> launcher,
            AtomicBoolean fallbackCalled, Function0<?> onUpdateUnavailable) {
        new LaunchAction(owner, this, activity, launcher, fallbackCalled, onUpdateUnavailable).invoke();
    }
}
