/*
 * Deduplicates concurrent session refreshes. Callers queue on the mutex and first return any
 * session the store already holds. Next they reuse a result cached by a refresh that finished
 * while they waited. Only otherwise do they run their own block through cacheResult, which records
 * the token and result and bumps revision.
 */
package unnamed

import com.teltano.povarenok.core.backend.BackendSession
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Кэширует последний результат получения сессии; запросы выполняются по очереди под мьютексом.
 */
class BackendSessionCache(
    private val sessions: BackendSessionStore,
) {
    private val mutex = Mutex()

    /**
     * Counts completed refreshes, so a caller can compare it with the value read before locking
     * and detect a refresh that finished while it waited.
     */
    private val revision = AtomicLong(0)

    private var lastResult: AuthResult<BackendSession>? = null

    private var lastToken: String? = null

    suspend fun fetchSession(block: SessionRefreshBlock): AuthResult<BackendSession> {
        val startedAt = revision.get()
        return mutex.withLock {
            sessions.readToken()
                ?.let<BackendSession, AuthResult<BackendSession>> { return@withLock SuccessResult(value = it) }
            val last = lastResult
            // Example: callers A and B both read revision 0, and A refreshes and bumps it to 1; B
            // then sees 0 != 1 and, if A's token was null, returns A's result.
            if (startedAt != revision.get()) {
                if (lastToken == null && last != null) {
                    return@withLock last
                }
            }
            cacheResult(null, block)
        }
    }

    suspend fun fetchSessionForToken(
        token: String,
        block: CurrentTimeContinuation,
    ): AuthResult<BackendSession> {
        val startedAt = revision.get()
        return mutex.withLock {
            val current = sessions.readToken()
            // A stored session with a different token means the given token was already replaced,
            // so that session is returned without a refresh.
            if (current != null && current.token != token) {
                return@withLock SuccessResult(value = current)
            }
            val last = lastResult
            if (startedAt != revision.get()) {
                if (lastToken == token && last != null) {
                    return@withLock last
                }
            }
            cacheResult(token, block)
        }
    }

    suspend fun cacheResult(
        token: String?,
        block: WithValidSessionBlock,
    ): AuthResult<BackendSession> = block().also {
        lastToken = token
        lastResult = it
        revision.incrementAndGet()
    }
}
