/*
 * Keeps at most one session job, tagged with an integer id. Under a mutex, acquiring cancels and
 * awaits the previous job before recording the new one.
 */
package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SessionSwitcher(val owner: SessionOwner) {
    var currentSession: Job? = null
    var currentId: Int = 0
    val lock = Mutex()

    suspend fun tryAcquire(id: Int, session: Job): Boolean = lock.withLock {
        val current = currentSession
        // An active session with a higher id is kept.
        if (current != null && current.isActive && currentId >= id && currentId != id) {
            return@withLock false
        }
        current?.cancel(SessionCloseHandler(owner))
        current?.join()
        currentSession = session
        currentId = id
        true
    }

    suspend fun release(session: Job) = lock.withLock {
        // The identity check stops a job that was already replaced from clearing its successor.
        if (session === currentSession) currentSession = null
    }
}
