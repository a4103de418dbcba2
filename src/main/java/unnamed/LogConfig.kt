package unnamed

import timber.log.Timber

/**
 * Decompiled-shape name for Timber's logging calls. The code's log messages are stripped, so the
 * arguments that remain are logged joined by spaces.
 */
object LogConfig {
    @JvmStatic
    fun logVerbose(vararg args: Any?) = Timber.v(args.joinToString(" "))
}
