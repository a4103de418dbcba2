package unnamed

import timber.log.Timber

/**
 * Decompiled-shape name for Timber's Forest; the callers of Logger3 (its decompiled copy, which
 * does not compile) use it too. The code's log messages are stripped, so the arguments that
 * remain are logged joined by spaces.
 */
object LogConfig {
    @JvmField
    val logger: Tree = Tree

    @JvmField
    val instance: Tree = Tree

    @JvmStatic
    fun logVerbose(vararg args: Any?) = Timber.v(args.joinToString(" "))

    @JvmStatic
    fun logVerboseEmpty() = Timber.v("")

    @JvmStatic
    fun logWarning(vararg args: Any?) = Timber.w(args.joinToString(" "))

    @JvmStatic
    fun logError(vararg args: Any?) = Timber.e(args.joinToString(" "))

    @JvmStatic
    fun logWtf(vararg args: Any?) = Timber.wtf(args.joinToString(" "))

    object Tree {
        fun logVerbose(vararg message: Any?) = Timber.v(message.joinToString(" "))

        fun debug(vararg args: Any?) = Timber.d(args.joinToString(" "))

        fun logInfo(vararg args: Any?) = Timber.i(args.joinToString(" "))

        fun logError(vararg args: Any?) = Timber.e(args.joinToString(" "))

        fun logWtf(vararg args: Any?) = Timber.wtf(args.joinToString(" "))
    }
}
