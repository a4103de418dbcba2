/*
 * A suspending block over a CoroutineScope: repeatOnLifecycle reruns its inner block each time the
 * view lifecycle reaches STARTED, cancels it below STARTED, and returns once destroyed.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

/** Feeds the last-viewed list while the fragment's view is started. */
class AdapterCollector(
    private val owner: LastViewedListFragment,
    private val adapter: LastViewedAdapter,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            AdapterCollectorContinuation(owner, adapter)
        }
    }
}
