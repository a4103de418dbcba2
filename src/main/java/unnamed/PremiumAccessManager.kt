/*
 * Keeps the premium access state of the signed-in session user in memory, publishes it through two
 * StateFlows and saves it through PremiumAccessStore. Locked entry points call restoreAccess,
 * which loads the stored entry once. They then either answer from the cached state or fetch from
 * AccountSyncManager and apply the response. Stored entries and responses are sanitized so that
 * expired time-limited access is dropped, and they are rejected when their user differs from the
 * session user. The unlocked helpers are called from inside the lock, and because Mutex is not
 * reentrant they must not lock again.
 */
package unnamed

import com.teltano.povarenok.core.backend.BackendMeResponse
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Manages local Premium access state for the current session.
 */
class PremiumAccessManager(
    private val api: AccountSyncManager,
    private val sessionRepository: BackendSessionStore,
    private val storage: PremiumAccessStore,
) {
    /**
     * SupervisorJob keeps the scope usable when one expiry coroutine fails or is cancelled.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Guards userId, premiumChecked, verifiedAtMillis and refreshJob, which the locked methods
     * read and change.
     */
    private val mutex = Mutex()

    private val accessState = MutableStateFlow(AccessState())
    private var userId: String? = null
    /**
     * Becomes true once storage has been consulted or a server answer applied, and restoreAccess
     * reads storage only while it is false.
     */
    private var premiumChecked: Boolean = false
    private var verifiedAtMillis: Long? = null
    private var refreshJob: Job? = null

    /** Full access state. */
    val accessFlow: StateFlow<AccessState> = accessState.asStateFlow()

    private val premiumState = MutableStateFlow(false)

    /** Current premium flag. */
    val premiumFlow: StateFlow<Boolean> = premiumState.asStateFlow()

    /**
     * Expects an ISO-8601 instant and yields null instead of throwing when the text cannot be
     * parsed.
     */
    fun parseMillis(string: String): Long? =
        runCatching { Instant.parse(string).toEpochMilli() }.getOrNull()

    suspend fun handleMeResponse(response: BackendMeResponse) {
        mutex.withLock {
            applyResponse(response)
        }
    }

    /**
     * Callers must already hold the mutex, as handleMeResponse and loadAccess do.
     */
    suspend fun applyResponse(response: BackendMeResponse) {
        premiumChecked = true

        val access = AccessState(
            source = response.premiumSource,
            expiresAt = response.premiumExpiresAt,
            premium = response.premium,
        ).sanitize()

        val local = resolveSession()
        // A session owned by another user makes the response stale, so memory and storage are
        // wiped instead of saved. A missing or expired session still lets the response be
        // persisted.
        if (local is SessionUser && local.userId != response.userId) {
            AppLog.logger.warn()
            forceClearAccess()
            return
        }

        // Uses the current time as the verification moment when the response carries none.
        persistAccess(
            access = access,
            userId = response.userId,
            verifiedAtMillis = response.localVerifiedAtMillis ?: System.currentTimeMillis(),
        )
    }

    /** Drops time-limited access whose expiry is missing, unparseable or already past. */
    fun AccessState.sanitize(): AccessState {
        // Only access that needs an expiry is checked, and anything else passes unchanged.
        if (!requiresExpiry()) return this
        val millis = expiresAt?.let { parseMillis(it) }
        // An expiry equal to the current millisecond already counts as expired.
        return if (millis == null || millis <= System.currentTimeMillis()) {
            AccessState()
        } else {
            this
        }
    }

    suspend fun resolveSession(): SessionState =
        try {
            when (val session = sessionRepository.readSession()) {
                null -> SessionMissing
                else -> SessionUser(userId = session.userId)
            }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            AppLog.logger.logError()
            // Any other read failure maps to SessionExpired, which callers treat as leaving access
            // untouched.
            SessionExpired
        }

    fun applyAccess(access: AccessState, verifiedAtMillis: Long?, userId: String) {
        // Cancels the earlier timer first, so an older access cannot clear the one being applied.
        refreshJob?.cancel()
        refreshJob = null

        this.userId = userId
        this.verifiedAtMillis = verifiedAtMillis
        accessState.value = access
        premiumState.value = access.premium

        if (access.requiresExpiry()) {
            val expiresAt = access.expiresAt?.let { parseMillis(it) }
            if (expiresAt != null) {
                // Drops the access once its expiry time is reached.
                refreshJob = scope.launch {
                    // If expiry is 5000 ms away, the coroutine waits 5000 ms. An expiry already
                    // past gives a non-positive delay, which returns at once.
                    delay(expiresAt - System.currentTimeMillis())
                    mutex.withLock {
                        // Clears only if the same user and an equal AccessState are still applied.
                        // A newer update therefore wins over this timer.
                        if (this@PremiumAccessManager.userId == userId && accessState.value == access) {
                            clearState()
                        }
                    }
                }
            }
        }
    }

    fun clearState() {
        refreshJob?.cancel()
        refreshJob = null
        userId = null
        verifiedAtMillis = null
        accessState.value = AccessState()
        premiumState.value = false
    }

    suspend fun persistAccess(access: AccessState, userId: String, verifiedAtMillis: Long) {
        // Memory is updated before the blank check, so a blank user id still gets in-memory access
        // but nothing is saved.
        applyAccess(access = access, verifiedAtMillis = verifiedAtMillis, userId = userId)
        val stored = StoredAccess(
            userId = userId,
            source = access.source,
            expiresAt = access.expiresAt,
            verifiedAtMillis = verifiedAtMillis,
            premium = access.premium,
        )
        if (userId.isBlank()) {
            AppLog.logger.warn()
            return
        }
        storage.runGuarded("save Premium access") { storage.save(stored) }
    }

    suspend fun forceClearAccess() {
        clearState()
        storage.runGuarded("clear Premium access") { storage.clear() }
    }

    /**
     * Restores stored access on first use; afterwards only drops access that no
     * longer belongs to the current session user.
     */
    suspend fun restoreAccess() {
        val local = resolveSession()

        // After the first check, storage is not read again and only ownership is reconciled. An
        // expired session leaves everything as it is.
        if (premiumChecked) {
            when (local) {
                is SessionUser -> {
                    val currentUserId = userId
                    if (currentUserId != null && currentUserId != local.userId) {
                        forceClearAccess()
                    }
                }
                SessionMissing -> if (userId != null) forceClearAccess()
                SessionExpired -> Unit
            }
            return
        }

        // Leaves premiumChecked false, so a later call retries reading storage once the session is
        // readable.
        if (local == SessionExpired) return

        premiumChecked = true
        val saved = storage.getPremiumState()

        if (saved == null) {
            clearState()
            return
        }

        if (local is SessionUser && saved.userId == local.userId) {
            val access = AccessState(
                source = saved.source,
                expiresAt = saved.expiresAt,
                premium = saved.premium,
            ).sanitize()

            // Keeps the entry if it never granted premium or still grants it after sanitizing. A
            // premium entry that has expired is also removed from storage.
            if (!saved.premium || access.premium) {
                applyAccess(
                    access = access,
                    verifiedAtMillis = saved.verifiedAtMillis,
                    userId = saved.userId,
                )
                return
            }
            forceClearAccess()
        } else {
            // The saved entry belongs to another user or there is no session, so it is discarded.
            forceClearAccess()
        }
    }

    fun getCachedAccess(): AccessSnapshot? {
        val currentUserId = userId ?: return null
        // Non-premium state gives null even when a user is known.
        val access = accessState.value.takeIf { it.premium } ?: return null
        return AccessSnapshot(access = access, verifiedAtMillis = verifiedAtMillis, userId = currentUserId)
    }

    suspend fun loadAccessSnapshot(): AccessSnapshot? = mutex.withLock {
        restoreAccess()
        getCachedAccess()
    }

    /** True when the access was verified less than 24 hours ago. */
    fun isCacheValid(): Boolean {
        val verifiedAt = verifiedAtMillis ?: return false
        val age = System.currentTimeMillis() - verifiedAt
        // 86_400_000 ms is 24 hours. A negative age, such as a verification time later than the
        // clock, also counts as invalid.
        return age in 0 until 86_400_000
    }

    suspend fun getValidCachedAccess(): AccessSnapshot? = mutex.withLock {
        restoreAccess()
        val account = getCachedAccess()
        // Storage is restored even when the cache is stale, and null is returned once the
        // verification is a day old.
        if (isCacheValid()) account else null
    }

    /**
     * Unlocked, because it is called from loadAccess while the mutex is held.
     */
    suspend fun checkSessionUser() {
        val currentUserId = userId ?: return
        when (val local = resolveSession()) {
            is SessionUser -> if (local.userId != currentUserId) forceClearAccess()
            SessionMissing -> forceClearAccess()
            SessionExpired -> Unit
        }
    }

    suspend fun loadAccess(refresh: Boolean): AuthResult<AccessState> = mutex.withLock {
        restoreAccess()

        // Without refresh, a verification under a day old is answered from memory with no network
        // call.
        if (!refresh && isCacheValid()) {
            return@withLock SuccessResult(accessState.value)
        }

        val result = if (refresh) api.fetchMe(forceRefresh = true) else api.fetchMe()

        when (result) {
            is SuccessResult -> {
                applyResponse(result.value)
                SuccessResult(accessState.value)
            }
            is ErrorResult -> {
                // Expired auth wipes access. Other errors keep the cached access unless the
                // session user has changed.
                if (result.errorType == AuthError.AuthExpired) {
                    forceClearAccess()
                } else {
                    checkSessionUser()
                }
                result
            }
        }
    }

    /** Returns the premium flag after restoring stored access. */
    suspend fun awaitPremium(): Boolean = mutex.withLock {
        restoreAccess()
        premiumState.value
    }

    suspend fun isPremium(): Boolean {
        // The refresh result is ignored, so on an error the flag already held is returned.
        refreshPremium()
        return premiumState.value
    }

    suspend fun refreshPremium(): AuthResult<Boolean> =
        when (val result = loadAccess(refresh = false)) {
            is SuccessResult -> SuccessResult(result.value.premium)
            is ErrorResult -> result
        }

    suspend fun clear() {
        mutex.withLock {
            // Marking the state checked stops a later restoreAccess from reading storage again.
            premiumChecked = true
            forceClearAccess()
        }
    }

    suspend fun updateAccess(access: AccessState) {
        updateAccess(access, System.currentTimeMillis())
    }

    suspend fun updateAccess(access: AccessState, verifiedAtMillis: Long) {
        mutex.withLock {
            premiumChecked = true
            val sanitized = access.sanitize()
            // Without a session, storage is cleared too. With an expired session, only memory is
            // reset and the stored entry stays.
            when (val local = resolveSession()) {
                is SessionUser -> persistAccess(sanitized, local.userId, verifiedAtMillis)
                SessionMissing -> {
                    AppLog.logger.warn()
                    forceClearAccess()
                }
                SessionExpired -> {
                    AppLog.logger.warn()
                    clearState()
                }
            }
        }
    }
}
