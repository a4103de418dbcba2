package unnamed

import com.teltano.povarenok.feature.main.MainActivity
import kotlinx.coroutines.CoroutineScope

class MainScreenBlock(
    private val activity: MainActivity,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends until the store flow completes or this coroutine is cancelled.
        activity.injector.store.flow.collect(
            MainScreenAction(activity, 1),
        )
    }
}
