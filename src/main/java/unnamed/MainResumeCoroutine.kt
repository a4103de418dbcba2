package unnamed

import com.teltano.povarenok.feature.main.MainActivity
import kotlinx.coroutines.CoroutineScope

/**
 * On each resume of the main screen: the drawer's user item shows the current site account (the
 * session may have changed on another screen).
 */
class MainResumeCoroutine(
    private val activity: MainActivity,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DrawerUserBinder(activity.drawerController, null).invoke(scope)
    }
}
