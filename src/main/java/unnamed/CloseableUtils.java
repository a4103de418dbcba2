/*
 * Static pass-throughs to kotlin.io's closeFinally, Hilt's FragmentGetContextFix flag and
 * appcompat's TooltipCompat; the class keeps no state and has only a private constructor.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.TooltipCompat;

import java.io.Closeable;

import dagger.hilt.android.flags.FragmentGetContextFix;
import kotlin.io.CloseableKt;

/**
 * Decompiled-shape name for kotlin.io's closeFinally, Hilt's fragment getContext fix flag and
 * appcompat's tooltip setter.
 */
public final class CloseableUtils {
    private CloseableUtils() {
    }

    /**
     * Closes the closeable; when cause is non-null, a failure from close is added to cause as
     * suppressed instead of replacing it.
     */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    /**
     * Reports whether Hilt's fragment getContext fix is disabled for this context; isHiltContext
     * below makes the identical call.
     */
    public static boolean isContextReady(Context context) {
        return FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
    }

    public static boolean isHiltContext(Context context) {
        return FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
    }

    public static void setTooltip(View view, CharSequence tooltipText) {
        TooltipCompat.setTooltipText(view, tooltipText);
    }
}
