/*
 * Runs the subclass's task while holding the mutex, then completes the scope. The scope is checked
 * for cancellation before and after locking, and a cancelled scope skips the task.
 */
package unnamed

abstract class ExclusiveTaskRunner {
    suspend fun runExclusive() {
        if (scope.isCancelled()) return
        mutex.lock()
        try {
            // Re-check after getting the lock
            if (!scope.isCancelled()) {
                runTask()
                scope.complete(Unit)
            }
        } finally {
            mutex.unlock(null)
        }
    }

    abstract suspend fun runTask(): Any?

    val mutex = Mutex3()
    val scope = createScope()
}
