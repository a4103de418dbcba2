/*
 * Writes Android log messages through a shared instance that filters by a minimum priority.
 * getInstance lazily creates that instance under a lock with level 3. Each output method compares
 * the level against the Android priority it writes: 3 for debug, 4 for info, 5 for warning and 6
 * for error.
 */
package unnamed;

import android.util.Log;

public final class LevelLogger {
    public static volatile LevelLogger instance;
    public final int level;
    public static final Object TIMBER = new Object();

    public LevelLogger() {
        // With 36 every priority check fails, so an instance built this way logs nothing.
        level = 36;
    }

    public static LevelLogger getInstance() {
        LevelLogger levelLogger;
        synchronized (TIMBER) {
            if (instance == null) {
                // Level 3 lets all four output methods write.
                instance = new LevelLogger(3);
            }
            levelLogger = instance;
        }
        return levelLogger;
    }

    // Prefixes the tag with "WM-", keeping at most its first 20 characters
    public static String makeTag(String str) {
        int length = str.length();
        // Capacity 23 fits the three-character prefix plus the 20-character limit; "Scheduler"
        // gives "WM-Scheduler".
        StringBuilder r = new StringBuilder(23);
        r.append("WM-");
        if (length >= 20) {
            r.append(str.substring(0, 20));
        } else {
            r.append(str);
        }
        return r.toString();
    }

    public final void debug(String str, String str2) {
        if (this.level <= 3) {
            Log.d(str, str2);
        }
    }

    public final void error(String str, String str2) {
        if (this.level <= 6) {
            Log.e(str, str2);
        }
    }

    public final void errorWithCause(String str, String str2, Throwable th) {
        if (this.level <= 6) {
            Log.e(str, str2, th);
        }
    }

    public final void info(String str, String str2) {
        if (this.level <= 4) {
            Log.i(str, str2);
        }
    }

    public final void warning(String str, String str2) {
        if (this.level <= 5) {
            Log.w(str, str2);
        }
    }

    public LevelLogger(int i) {
        this.level = i;
    }
}
