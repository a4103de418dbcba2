/*
 * Clears the current login in a fixed order and then announces an account change. It waits for the
 * pending login check, uses the cookie jar and auth API only if they are set, clears the session,
 * logs, and emits AccountChanged with the previous username, which may be null.
 */
package unnamed

import kotlin.coroutines.Continuation

class SessionResetContinuation(
    private val owner: AuthSessionManager,
    private val lastUsername: String?,
    completion: Continuation<Any?>?,
) : SuspendLambda(1, completion),
    Function1<Continuation<Any?>, Any?> {
    override suspend fun invokeSuspend(result: Any): Any? {
        owner.awaitLoginCheck()
        owner.cookieJar?.loadSessionCookies()
        owner.authApi?.stopAuthRenewal()
        owner.session.clear()
        Logger.tree.logEvent()
        // The event goes out last, after the session is cleared, so anything that reacts to
        // AccountChanged already sees the cleared session.
        owner.channel.emit(AuthEvent.AccountChanged(lastUsername))
        return Unit
    }

    override fun invoke(continuation: Continuation<Any?>): Any? =
        (create(continuation) as SessionResetContinuation).invokeSuspend(Unit)

    override fun create(completion: Continuation<*>): Continuation<Any?> =
        SessionResetContinuation(owner, lastUsername, completion as Continuation<Any?>)
}
