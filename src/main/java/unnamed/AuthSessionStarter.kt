/*
 * Invoking it switches to the IO dispatcher and runs a session refresh that requires a session
 * expiry.
 */
package unnamed

class AuthSessionStarter(
    private val authSession: AuthSessionManager,
) : SuspendLambda(2) {
    override suspend operator fun invoke() = withContext(
        context = CoroutineDispatchers.io,
        block = SessionRefreshCoroutine(
            authSession,
            requiredSessionExpiry = true,
        ),
    )
}
