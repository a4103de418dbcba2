/*
 * Serializes suspend blocks on one per-instance Mutex: runExclusive waits for the lock, while
 * runWithTryLock never waits and tells the block whether it got the lock.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Guards coroutine blocks with a shared mutex.
 */
class ConcurrencyGate(name: String) {
    private val lock = Mutex()
    private val counter = CounterHolder(10)
    private val scope = ScopedWrapper { }

    suspend fun <T> runExclusive(block: suspend () -> T): T {
        lock.withLock {
            return block()
        }
    }

    suspend fun <T> runWithTryLock(block: suspend (acquired: Boolean) -> T): T {
        val acquired = lock.tryLock()
        try {
            return block(acquired)
        } finally {
            // Unlocks only after a successful tryLock, because unlocking a Mutex that is not
            // locked throws.
            if (acquired) {
                lock.unlock()
            }
        }
    }

    fun getCount(): Int? = (counter.value as AtomicInteger).get()
}
