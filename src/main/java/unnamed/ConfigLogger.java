package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import timber.log.Timber;

/**
 * Reports parser-config problems. A key that falls back to its built-in default is reported once
 * per page type; keys holds the ones already reported.
 */
public final class ConfigLogger {
    public static final ConcurrentHashMap.KeySetView<String, Boolean> keys = ConcurrentHashMap.newKeySet();

    private ConfigLogger() {
    }

    public static void reportMissing(PageType pageType, String key, String defaultValue) {
        if (keys.add(pageType + "/" + key)) {
            Timber.d("config %s: %s -> default %s", pageType, key, defaultValue);
        }
    }

    public static void log(PageType pageType, String event) {
        Timber.w("config %s: %s", pageType, event);
    }
}
