package unnamed

import java.io.IOException
import java.io.InterruptedIOException
import java.net.ConnectException

/** Why a recipe list failed to load, as the home screen words it (its texts follow this order). */
enum class ErrorKind {
    SITE_UNAVAILABLE,
    TIMEOUT,
    NETWORK,
    GENERIC;

    companion object {
        /**
         * A timeout, a refused connection or a server error (the site is down), any other I/O
         * failure (no network), or anything else.
         */
        @JvmStatic
        fun of(failure: ErrorResult2): ErrorKind {
            val cause = failure.originalException
            return when {
                cause is InterruptedIOException -> TIMEOUT
                cause is ConnectException -> SITE_UNAVAILABLE
                failure.errorType == AuthError.Server || (failure.httpStatus ?: 0) >= 500 -> SITE_UNAVAILABLE
                cause is IOException || failure.errorType == AuthError.Network -> NETWORK
                else -> GENERIC
            }
        }
    }
}
