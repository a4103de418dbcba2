/*
 * Forwards adapter flow values; a newer value cancels the pending forward.
 */
package unnamed

import kotlinx.coroutines.flow.collectLatest

suspend fun HomeFragment.collectAdapterFlow() {
        adapter.flow.collectLatest { forwardResult(it) }
    }
