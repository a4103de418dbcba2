package unnamed

import androidx.paging.LoadState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Delayed fallback.
 *
 * Checks if adapter is still empty after 10s.
 */
class DelayedAdapterUpdate(
    private val fragment: HomeFragment,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Waits 10 s first, so the fallback only runs if loading is still slow after that.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        delay(10_000)
        val loadState = fragment.lastLoadState ?: return
        if (fragment.binding == null) return
        // Skip when refresh finished during the wait, or when the view is gone.
        if (loadState.refresh !is LoadState.Loading) return
        if (fragment.adapter.itemCount() == 0) {
            fragment.isSlowLoading = true
            fragment.renderState(loadState)
        }
    }
}
