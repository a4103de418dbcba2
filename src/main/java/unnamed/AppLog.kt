package unnamed

import timber.log.Timber

/**
 * The app's log calls as the code makes them (library: Timber). The messages were lost in the
 * code, so each call logs the arguments it is given.
 */
object AppLog {
    @JvmField
    val tree = Tree

    object Tree {
        fun logDebug(vararg args: Any?) = Timber.d(args.joinToString())

        fun logError(vararg args: Any?) = Timber.e(args.joinToString())

        fun logFailure(vararg args: Any?) = Timber.w(args.joinToString())
    }

    @JvmStatic
    fun debug(vararg args: Any?) = Timber.d(args.joinToString())

    @JvmStatic
    fun warn(vararg args: Any?) = Timber.w(args.joinToString())

    @JvmStatic
    fun error(vararg args: Any?) = Timber.e(args.joinToString())

    @JvmStatic
    fun log(vararg args: Any?) = Timber.i(args.joinToString())
}
