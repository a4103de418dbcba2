package unnamed

import com.teltano.povarenok.app.PovarenokApp
import kotlinx.coroutines.CoroutineScope

/**
 * The app's start-up work in the application scope, once per process (startedFlag): the site
 * session's cookies are copied from the app's cookie jar into the WebView cookie store, so the
 * in-app web pages open signed in.
 */
class AppStartupCoroutine(
    private val app: PovarenokApp,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (!app.startedFlag.compareAndSet(false, true)) return
        val auth = app.authRepository.get() as AuthSessionManager
        auth.syncSession()
    }
}
