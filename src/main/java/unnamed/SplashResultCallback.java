package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.teltano.povarenok.feature.splash.SplashEntryActivity;

/**
 * The splash's activity results, by kind. 0: back from the "install unknown apps" settings
 * screen: the downloaded APK is installed when the permission is now granted, and the app goes on
 * to the main screen (which retries a pending install on resume). 1: the result of an update
 * flow, handled by logResult.
 */
public final class SplashResultCallback implements ActivityResultCallback<ActivityResult> {
    public final SplashEntryActivity activity;
    public final int kind;

    public SplashResultCallback(SplashEntryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (kind == 1) {
            activity.logResult(result.getResultCode());
            return;
        }
        OnceRunner updater = activity.startupInitializer;
        String pendingApkPath = updater == null ? null : updater.context
                .getSharedPreferences("standalone_app_update", 0).getString("pending_apk_path", null);
        if (pendingApkPath != null && updater.canInstallPackages() && updater.store.installUpdate(pendingApkPath)) {
            updater.context.getSharedPreferences("standalone_app_update", 0).edit()
                    .remove("pending_apk_path").apply();
        }
        activity.navigateToMain();
    }
}
