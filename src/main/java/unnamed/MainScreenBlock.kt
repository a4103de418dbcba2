package unnamed

import com.teltano.povarenok.feature.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class MainScreenBlock(
    private val activity: MainActivity,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends until the store flow completes or this coroutine is cancelled: the states of
        // the APK update the main screen retries on resume; a failed install is logged.
        activity.appUpdateManager.store.updater.status.collect { state ->
            if (state is UpdateError) Timber.w(state.cause, state.message)
        }
    }
}
