package unnamed

/** The outcome of adopting a site session from a backend token ([TokenLoginAttempt]). */
enum class LoginResult {
    /** The token gave no usable session. */
    Rejected,

    /** The site could not be read this time; the check may run again later. */
    TemporaryFailure,

    /** The session is now the app's. */
    Adopted,
}
