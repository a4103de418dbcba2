package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The splash's preparation step: the view model is resolved on the main thread (its lazy reads
 * the activity's view-model store) and then prepares on the caller's dispatcher.
 */
class SplashPrepareCoroutine(private val viewModel: Lazy<*>) {
    suspend operator fun invoke() {
        val model = withContext(Dispatchers.Main) { viewModel.value } as SplashViewModel
        model.prepare()
    }
}
