package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Runs [block] on the caller's dispatcher and blocks until its result is ready.
 */
class BlockingRunner<T>(private val block: suspend CoroutineScope.() -> T) {
    @OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
    suspend operator fun invoke(scope: CoroutineScope): T {
        // Throws if the scope has no interceptor, or if that interceptor is not a
        // CoroutineDispatcher.
        val dispatcher = scope.coroutineContext[ContinuationInterceptor]!! as CoroutineDispatcher
        val deferred = CompletableDeferred<T>()
        // UNDISPATCHED starts block at once on this thread. A result or exception lands in
        // deferred.
        GlobalScope.launch(dispatcher, CoroutineStart.UNDISPATCHED) {
            deferred.completeWith(runCatching { block() })
        }
        // An interrupt only restarts the wait, so this returns once block completes.
        while (!deferred.isCompleted) {
            try {
                return runBlocking(dispatcher) { deferred.await() }
            } catch (e: InterruptedException) {
                // Interrupts are ignored; keep waiting until the result is ready.
            }
        }
        return deferred.getCompleted()
    }
}
