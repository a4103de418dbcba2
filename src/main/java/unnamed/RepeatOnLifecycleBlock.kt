/*
 * Maps the target state to the event that enters it and the event that leaves it. These go to a
 * RepeatOnLifecycleObserver added to the lifecycle, together with a shared job slot, a mutex, the
 * scope, the block and the continuation. The function stays suspended until that continuation
 * resumes or the caller is cancelled. In either case the finally block cancels any stored job and
 * removes the observer.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlin.jvm.internal.Ref

internal suspend fun CoroutineScope.repeatOnLifecycle(
    lifecycle: Lifecycle,
    state: Lifecycle.State,
    block: suspend CoroutineScope.() -> Unit,
) {
    // A destroyed lifecycle sends no further events, so the function returns at once instead of
    // suspending.
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) return

    val launchedJob = Ref.ObjectRef<Job?>()
    var observer: LifecycleObserver? = null

    try {
        suspendCancellableCoroutine<Unit> { cont ->
            // Event on the way up that reaches the requested state
            val startWorkEvent = when (state) {
                Lifecycle.State.CREATED -> Lifecycle.Event.ON_CREATE
                Lifecycle.State.STARTED -> Lifecycle.Event.ON_START
                Lifecycle.State.RESUMED -> Lifecycle.Event.ON_RESUME
                else -> null
            }
            // Event on the way down that leaves the requested state
            val cancelWorkEvent = when (state) {
                Lifecycle.State.CREATED -> Lifecycle.Event.ON_DESTROY
                Lifecycle.State.STARTED -> Lifecycle.Event.ON_STOP
                Lifecycle.State.RESUMED -> Lifecycle.Event.ON_PAUSE
                else -> null
            }
            val mutex = Mutex()
            val eventObserver = RepeatOnLifecycleObserver(
                startWorkEvent,
                launchedJob,
                this@repeatOnLifecycle,
                cancelWorkEvent,
                cont,
                mutex,
                block,
            )
            observer = eventObserver
            lifecycle.addObserver(eventObserver)
        }
    } finally {
        // The Ref is shared with the observer, so any job it stored there is cancelled here.
        launchedJob.element?.cancel(null)

        observer?.let { lifecycle.removeObserver(it) }
    }
}
