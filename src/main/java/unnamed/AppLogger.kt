package unnamed

import timber.log.Timber

/**
 * Decompiled-shape name for Timber's logging calls. The code's log messages are stripped, so the
 * arguments that remain are logged joined by spaces.
 */
object AppLogger {
    @JvmField
    val tree: Tree = Tree

    @JvmStatic
    fun v(vararg args: Any?) = Timber.v(args.joinToString(" "))

    @JvmStatic
    fun d(vararg args: Any?) = Timber.d(args.joinToString(" "))

    @JvmStatic
    fun i(vararg args: Any?) = Timber.i(args.joinToString(" "))

    @JvmStatic
    fun logInfo(vararg args: Any?) = Timber.i(args.joinToString(" "))

    @JvmStatic
    fun w(vararg args: Any?) = Timber.w(args.joinToString(" "))

    @JvmStatic
    fun e(vararg args: Any?) = Timber.e(args.joinToString(" "))

    @JvmStatic
    fun wtf(vararg args: Any?) = Timber.wtf(args.joinToString(" "))

    object Tree {
        fun logDebug(vararg args: Any?) = Timber.d(args.joinToString(" "))
    }
}
