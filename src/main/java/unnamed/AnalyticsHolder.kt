package unnamed

import timber.log.Timber

/**
 * Decompiled-shape name for Timber's logging calls (the cookbook repositories and the offline sync
 * worker log through it). The code's log messages are stripped, so the arguments that remain are
 * logged joined by spaces.
 */
object AnalyticsHolder {
    @JvmField
    val logger: Tree = Tree

    @JvmField
    val tracker: Tree = Tree

    object Tree {
        fun logVerbose(vararg args: Any?) = Timber.v(args.joinToString(" "))

        fun logDebug(vararg args: Any?) = Timber.d(args.joinToString(" "))

        fun logInfo(vararg args: Any?) = Timber.i(args.joinToString(" "))

        fun logWarning(vararg args: Any?) = Timber.w(args.joinToString(" "))

        fun logError(vararg args: Any?) = Timber.e(args.joinToString(" "))

        fun logWtf(vararg args: Any?) = Timber.wtf(args.joinToString(" "))
    }
}
