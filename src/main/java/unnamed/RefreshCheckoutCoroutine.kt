package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Runs the list refresh block against the lifecycle of the fragment's view owner: while the view is
 * started, each paging data of the view model goes to the adapter, and each smile mode of the
 * settings too.
 */
class RefreshCheckoutCoroutine(
    private val fragment: HomeFragment,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val owner = fragment.viewLifecycleOwner
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch { DisplayPreferencesContinuation(fragment) }
            (fragment.viewModel.value as ViewModelStream).recipes.collectLatest { fragment.AdapterCollectCoroutine2(it) }
        }
    }
}
