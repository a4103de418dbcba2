package unnamed

import com.teltano.povarenok.R

/** The outcome of a site login ([AuthSessionManager.login]); each failure has its own message. */
enum class LoginStatus {
    SUCCESS,
    INVALID_CREDENTIALS,
    SERVER_ERROR,
    UNEXPECTED_RESPONSE,
    TIMEOUT,
    HOST_NOT_FOUND,
    TLS_ERROR,
    NETWORK_ERROR,
    UNEXPECTED_ERROR,
}

/** The message shown for this outcome on the login screen and in the login dialog. */
fun LoginStatus.userMessage(): Int = when (this) {
    LoginStatus.SUCCESS -> R.string.login_success
    LoginStatus.INVALID_CREDENTIALS -> R.string.login_error_invalid_credentials
    LoginStatus.SERVER_ERROR -> R.string.login_error_server
    LoginStatus.UNEXPECTED_RESPONSE -> R.string.login_error_unexpected_response
    LoginStatus.TIMEOUT -> R.string.login_error_timeout
    LoginStatus.HOST_NOT_FOUND -> R.string.login_error_host_not_found
    LoginStatus.TLS_ERROR -> R.string.login_error_tls
    LoginStatus.NETWORK_ERROR -> R.string.login_error_network
    LoginStatus.UNEXPECTED_ERROR -> R.string.login_error_unexpected
}
