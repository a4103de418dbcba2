/*
 * Runs the controller's collect() only while the owner is at least STARTED, and the class exposes
 * that call as a suspend function taking a CoroutineScope.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

suspend fun LifecycleOwner.collectLifecycle(owner: IngredientScaleController) {
    // Cancels the block on stop and restarts it on start; returns only once destroyed.
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) { owner.collect() }
}

/** Redraws the ingredients at each scale while the screen is started. */
class LifecycleCollectCoroutine(
    private val owner: LifecycleOwner,
    private val controller: IngredientScaleController,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = owner.collectLifecycle(controller)
}
