/*
 * Forwards verbose, debug, info, warning and error calls to Timber, and each call joins its
 * arguments with single spaces into one message. AppLog's static functions and the nested Tree,
 * exposed as both tree and logger, give most levels several names. LogTree sets the tag for the
 * next Timber call on that thread.
 */
package unnamed

import timber.log.Timber

/**
 * Decompiled-shape name for Timber's logging calls. The code's log messages are stripped, so the
 * arguments that remain are logged joined by spaces.
 */
object AppLog {
    @JvmField
    val tree: Tree = Tree

    @JvmField
    val logger: Tree = Tree

    /**
     * log, debug and logDebug all go to Timber.d, and a null argument appears in the message as
     * the text null.
     */
    @JvmStatic
    fun log(vararg args: Any?) = Timber.d(args.joinToString(" "))

    @JvmStatic
    fun logVerbose(vararg args: Any?) = Timber.v(args.joinToString(" "))

    @JvmStatic
    fun debug(vararg args: Any?) = Timber.d(args.joinToString(" "))

    @JvmStatic
    fun logDebug(vararg args: Any?) = Timber.d(args.joinToString(" "))

    @JvmStatic
    fun logInfo(vararg args: Any?) = Timber.i(args.joinToString(" "))

    @JvmStatic
    fun warn(vararg args: Any?) = Timber.w(args.joinToString(" "))

    @JvmStatic
    fun error(vararg args: Any?) = Timber.e(args.joinToString(" "))

    @JvmStatic
    fun logError(vararg args: Any?) = Timber.e(args.joinToString(" "))

    object Tree {
        fun d(vararg args: Any?) = Timber.d(args.joinToString(" "))

        fun debug(vararg args: Any?) = Timber.d(args.joinToString(" "))

        fun logDebug(vararg args: Any?) = Timber.d(args.joinToString(" "))

        fun warn(vararg args: Any?) = Timber.w(args.joinToString(" "))

        fun logError(vararg args: Any?) = Timber.e(args.joinToString(" "))

        // logFailure logs at error level, the same as logError.
        fun logFailure(vararg args: Any?) = Timber.e(args.joinToString(" "))
    }
}

/** Decompiled-shape name for Timber's tag call. */
object LogTree {
    fun tag(tag: String) = Timber.tag(tag)
}
