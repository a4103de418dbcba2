package unnamed

import com.teltano.povarenok.feature.main.MainActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Follows the site session's statuses: an ended session (a remembered user without a session)
 * shows the session-expired login dialog. Collects until the activity's scope ends.
 */
class MainActivityCollector(
    private val activity: MainActivity,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.authRepository.events.collect { status ->
            if (status is LoginUnknown) activity.showLoginDialog(status.username)
        }
    }
}
