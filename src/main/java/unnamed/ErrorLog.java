/*
 * Sends error reports to Timber at error level; report flattens its arguments, nested arrays
 * included, into one message.
 */
package unnamed;

import java.util.Arrays;
import timber.log.Timber;

/** Error reports, sent to Timber. */
public final class ErrorLog {
    private ErrorLog() {
    }

    public static void report(Object... args) {
        Timber.e("%s", Arrays.deepToString(args));
    }

    public static void e(String message) {
        Timber.e(message);
    }
}
