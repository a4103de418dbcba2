package unnamed;

import android.view.View;

import androidx.core.view.OneShotPreDrawListener;

/** Decompiled-shape name for androidx.core's OneShotPreDrawListener.add (runs once before the next draw). */
public final class PreDrawHelper {
    private PreDrawHelper() {
    }

    public static OneShotPreDrawListener add(View view, Runnable runnable) {
        return OneShotPreDrawListener.add(view, runnable);
    }
}
