package unnamed

/** The outcome of one silent renewal of the site session (see [RenewSessionCoroutine]). */
enum class RenewSessionResult { NoSession, Renewed, NotRenewed, SessionRevoked, TemporaryFailure }
