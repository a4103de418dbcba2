package unnamed

import timber.log.Timber

/**
 * Decompiled-shape name for Timber's logging calls. The code's log messages are stripped, so the
 * arguments that remain are logged joined by spaces; a Throwable argument is logged as the error.
 */
object Logger {
    @JvmField
    val tree: Tree = Tree

    @JvmStatic
    fun debug(vararg args: Any?) = Timber.d(args.joinToString(" "))

    @JvmStatic
    fun logInfo(vararg args: Any?) = Timber.i(args.joinToString(" "))

    @JvmStatic
    fun error(vararg args: Any?) = Timber.e(args.joinToString(" "))

    @JvmStatic
    fun logError(error: Throwable) = Timber.e(error)

    @JvmStatic
    fun wtf(vararg args: Any?) = Timber.wtf(args.joinToString(" "))

    object Tree {
        fun logDebug(vararg args: Any?) = Timber.d(args.joinToString(" "))

        fun logEvent(vararg args: Any?) = Timber.i(args.joinToString(" "))

        fun logWarning(vararg args: Any?) = Timber.w(args.joinToString(" "))
    }
}
