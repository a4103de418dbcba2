/*
 * Runs a transaction block on the caller's own dispatcher. The context gains a TransactionElement
 * and an element binding the host's thread local, and the given continuation is then resumed with
 * the block's result.
 */
package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class TransactionCoroutine(
                  val transactionHost: TransactionHost
                  , val continuation: Continuation2<Unit>
                  , val transactionBlock: suspend CoroutineScope.() -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // The scope must carry a CoroutineDispatcher as its interceptor; otherwise the assertion
        // or the cast throws.
        val dispatcher = coroutineScope.coroutineContext[ContinuationInterceptor]!! as CoroutineDispatcher
        val transactionContext = dispatcher + TransactionElement(dispatcher)
        val threadLocal = transactionHost.threadLocal
        val result = withContext(transactionContext + ThreadLocalContextElement(
            coroutineContext = transactionContext,
            threadLocal = threadLocal
        ), transactionBlock)
        // Reached only when the block completes; if the block throws, the exception leaves invoke
        // and this line does not resume the continuation.
        continuation.resumeWith(Result.success(result))
    }
}
