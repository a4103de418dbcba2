package unnamed;

import java.util.Arrays;
import timber.log.Timber;

/** The app's log calls, sent to Timber; the calls pass only the values to log. */
public final class AppLog {
    private AppLog() {
    }

    public static void logVerbose(Object... args) {
        Timber.v("%s", Arrays.deepToString(args));
    }

    public static void logDebug(Object... args) {
        Timber.d("%s", Arrays.deepToString(args));
    }

    public static void logInfo(Object... args) {
        Timber.i("%s", Arrays.deepToString(args));
    }

    public static void logError(Object... args) {
        Timber.e("%s", Arrays.deepToString(args));
    }
}
