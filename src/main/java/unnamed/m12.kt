package unnamed

import timber.log.Timber

/**
 * Obfuscated name of Timber's Forest. The code's log messages are stripped, so the arguments that
 * remain are logged joined by spaces. Levels as the callers use them: b after a successful load
 * (debug), d in a catch block (error), i for a failed result (warn).
 */
object m12 {
    @JvmStatic
    fun b(vararg args: Any?) = Timber.d(args.joinToString(" "))

    @JvmStatic
    fun d(vararg args: Any?) = Timber.e(args.joinToString(" "))

    @JvmStatic
    fun i(vararg args: Any?) = Timber.w(args.joinToString(" "))
}
