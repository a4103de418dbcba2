/*
 * When owner.c.b() is at least z81.INITIALIZED, owner is passed to owner.c.a; otherwise the
 * calling scope's Job, if any, is cancelled.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class LifecycleJobCanceller(private val owner: c91) {
    suspend fun cancel(scope: CoroutineScope) {
        if (owner.c.b() >= z81.INITIALIZED) {
            owner.c.a(owner)
        } else {
            scope.coroutineContext[Job]?.cancel(null)
        }
    }
}
