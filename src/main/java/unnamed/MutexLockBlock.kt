/*
 * Runs a block under the mutex; coroutineScope waits for any children the block launches before
 * finally releases the lock.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex

suspend fun Mutex.lockBlock(block: suspend CoroutineScope.() -> Unit) {
    lock()
    try {
        coroutineScope {
            block()
        }
    } finally {
        unlock()
    }
}
