/*
 * Switches to Dispatchers.Main.immediate and runs RepeatOnLifecycleBlock there with the lifecycle,
 * target state, calling scope and block, suspending until it finishes.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("unused", "UNCHECKED_CAST", "UseExpressionBody", "ControlFlowWithEmptyBody",
    "UnnecessaryVariable", "NAME_SHADOWING")
private suspend fun CoroutineScope.repeatOnLifecycleCoroutine(
  lifecycle: Lifecycle,
  state: Lifecycle.State,
  block: suspend CoroutineScope.() -> Unit
) {
  // The immediate main dispatcher skips re-dispatching when the caller is already on the main
  // thread.
  withContext(Dispatchers.Main.immediate, RepeatOnLifecycleBlock(lifecycle, state, this, block))
}
