package unnamed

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
