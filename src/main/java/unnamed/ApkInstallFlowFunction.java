/*
 * Holds one of two callbacks, picked by the constructor that built it and run by j. Variant 0
 * saves an APK path under "pending_apk_path" in the "standalone_app_update" preferences and opens
 * the unknown-app-sources settings screen for this package. If that launch throws, it resets the
 * started flag and removes the saved path. Variant 1 passes a cause to a close handler and to a
 * channel, then drains the channel into a consumer. The three Object fields are cast back to
 * different types depending on the variant.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.function.BiConsumer;

import androidx.activity.result.ActivityResultLauncher;

import kotlin.jvm.internal.Ref;

public final class ApkInstallFlowFunction implements is0 {
    /**
     * Set to 0 by the first constructor and 1 by the second; j switches on it to decide how to
     * cast first, second and third.
     */
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;

    public ApkInstallFlowFunction(Ref.BooleanRef installStarted, OnceRunner onceRunner, kotlinx.coroutines.CoroutineScope scope,
            ActivityResultLauncher<Intent> intentLauncher) {
        this.variant = 0;
        this.first = installStarted;
        this.second = onceRunner;
        this.third = intentLauncher;
    }

    @Override
    public final Object j(Object obj) {
        int variant = this.variant;
        UnitSingleton unitSingleton = UnitSingleton.INSTANCE;
        switch (variant) {
            case 0: {
                Ref.BooleanRef installStarted = (Ref.BooleanRef) this.first;
                OnceRunner onceRunner = (OnceRunner) this.second;
                ActivityResultLauncher<Intent> intentLauncher = (ActivityResultLauncher<Intent>) this.third;
                String apkPath = (String) obj;
                // The flag is set before the launch and cleared only if launching throws, so
                // afterwards it is true exactly when the settings screen was requested.
                installStarted.element = true;
                Context context = onceRunner.context;
                // Remember the downloaded APK, then ask for the permission to install unknown apps
                context.getSharedPreferences("standalone_app_update", 0).edit()
                        .putString("pending_apk_path", apkPath).apply();
                Object outcome;
                // A launch failure is caught and kept as a Result.Failure rather than thrown, so j
                // does not propagate it.
                try {
                    intentLauncher.launch(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                            Uri.parse("package:" + context.getPackageName())));
                    outcome = unitSingleton;
                } catch (Throwable error) {
                    outcome = kotlin.ResultKt.createFailure(error);
                }
                // Rolling back on failure keeps a path stored only for a launch that actually went
                // out.
                if (outcome instanceof kotlin.Result.Failure) {
                    installStarted.element = false;
                    context.getSharedPreferences("standalone_app_update", 0).edit()
                            .remove("pending_apk_path").apply();
                }
                return unitSingleton;
            }
            default: {
                // Every variant other than 0 lands here; only the second constructor sets one.
                is0 closeHandler = (is0) this.first;
                ChannelOwner channelOwner = (ChannelOwner) this.second;
                BiConsumer resultConsumer = (BiConsumer) this.third;
                Throwable cause = (Throwable) obj;
                // The close handler sees the cause before the channel's d call and before any
                // element is drained.
                closeHandler.j(cause);
                hl channel = channelOwner.channel;
                channel.d(cause, false);
                // Hand every element still queued to the consumer together with the cause
                while (true) {
                    Object element = channel.l();
                    // A ClosedMarker result is mapped to null, so it ends the loop just as a null
                    // result does and is never passed to the consumer.
                    if (element instanceof ClosedMarker) {
                        element = null;
                    }
                    if (element == null) {
                        break;
                    }
                    resultConsumer.accept(element, cause);
                }
                return unitSingleton;
            }
        }
    }

    public ApkInstallFlowFunction(is0 closeHandler, ChannelOwner channelOwner, BiConsumer resultConsumer) {
        // This constructor selects the default branch of j.
        this.variant = 1;
        this.first = closeHandler;
        this.second = channelOwner;
        this.third = resultConsumer;
    }
}
