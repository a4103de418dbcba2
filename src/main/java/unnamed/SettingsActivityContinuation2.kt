/*
 * Keeps the settings view model's state collected only while the activity is at least STARTED.
 * repeatOnLifecycle cancels collection on stop and starts it again on the next start, and every
 * value is thrown away.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.teltano.povarenok.feature.settings.SettingsActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class SettingsActivityContinuation2(
    private val activity: SettingsActivity,
    completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(value: CoroutineScope) {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            activity.viewModel.state.collect { }
        }
    }
}
