package unnamed

import timber.log.Timber

/**
 * Decompiled-shape name for Timber's Forest. The code's log messages are stripped, so the
 * arguments that remain are logged joined by spaces.
 */
object LogConfig {
    @JvmField
    val logger: Tree = Tree

    @JvmField
    val instance: Tree = Tree

    @JvmStatic
    fun logVerbose(vararg args: Any?) = Timber.v(args.joinToString(" "))

    object Tree {
        fun logVerbose(vararg message: Any?) = Timber.v(message.joinToString(" "))

        fun debug(vararg args: Any?) = Timber.d(args.joinToString(" "))

        fun logInfo(vararg args: Any?) = Timber.i(args.joinToString(" "))

        fun logError(vararg args: Any?) = Timber.e(args.joinToString(" "))

        fun logWtf(vararg args: Any?) = Timber.wtf(args.joinToString(" "))
    }
}
