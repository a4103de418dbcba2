/*
 * Keeps a cached backend account and its sync bookkeeping consistent across concurrent callers,
 * persisting it through LoginFailureStore. A single mutex serialises refreshAccount,
 * resetSyncState, nextSyncDeadline, recordResult and sync around the in-memory copy that loadState
 * and saveState share. The generation counter is bumped before refreshAccount and resetSyncState
 * take the lock, so a sync that started earlier returns a stale-identity error instead of writing
 * over them. The revision counter lets a caller that waited on the lock reuse the result another
 * caller just produced. Failed requests push retryAt forward along the BACKOFF table.
 */
package unnamed

import com.teltano.povarenok.core.backend.BackendMeResponse
import com.teltano.povarenok.core.backend.BackendSyncResponse
import com.teltano.povarenok.core.backend.BackendSyncState
import com.teltano.povarenok.core.backend.LinkPovarenokRequest
import com.teltano.povarenok.core.backend.QueuedLoginFailure
import java.time.Instant
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.min
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

class SyncManager(
    private val store: LoginFailureStore,
    private val sessions: BackendSessionStore
) {
    /**
     * Guards state, cachedGeneration and lastResult, which are plain vars.
     */
    private val mutex = Mutex()
    /**
     * Incremented outside the lock so that a sync already holding or awaiting the lock can see the
     * change.
     */
    private val generation = AtomicLong()
    /**
     * Incremented after each result stored in lastResult.
     */
    private val revision = AtomicLong()
    /**
     * Generation whose state this instance has adopted; sync wipes the stored state when this
     * falls behind.
     */
    private var cachedGeneration = 0L
    private var lastResult: AuthResult<BackendMeResponse>? = null
    private var state: BackendSyncState? = null
    private val now: () -> Long = { System.currentTimeMillis() }

    suspend fun refreshAccount(account: BackendMeResponse) {
        generation.incrementAndGet()
        mutex.withLock {
            val session = sessions.readToken()
            // Ignores an account for a user other than the one in the stored session.
            if (session?.userId != account.userId) return
            cachedGeneration = generation.get()
            val current = loadState()
            saveState(
                current.copy(
                    account = account,
                    verifiedAt = now(),
                    failureCount = 0,
                    retryAt = 0
                )
            )
            lastResult = SuccessResult(account.applyTrialExpiry(now()))
            revision.incrementAndGet()
        }
    }

    /**
     * A trial whose expiry has passed, is missing or fails to parse is downgraded to non-premium
     * with the trial marked USED; any other account only gets checkedAt stamped. The expiry is
     * compared against the current clock, not checkedAt.
     */
    fun BackendMeResponse.applyTrialExpiry(checkedAt: Long): BackendMeResponse {
        val trialExpiresAtMillis = premiumExpiresAt?.let {
            try {
                Instant.parse(it).toEpochMilli()
            } catch (e: Throwable) {
                null
            }
        }
        if (
            !premium ||
            premiumSource != "trial" ||
            (trialExpiresAtMillis != null && trialExpiresAtMillis > now())
        ) return copy(localVerifiedAtMillis = checkedAt)
        return copy(
            premium = false,
            premiumSource = null,
            premiumExpiresAt = null,
            trial = trial?.copy(status = TrialStatus.USED),
            localVerifiedAtMillis = checkedAt
        )
    }

    suspend fun resetSyncState() {
        generation.incrementAndGet()
        mutex.withLock {
            lastResult = null
            cachedGeneration = generation.get()
            saveState(BackendSyncState())
        }
    }

    /**
     * Returns the later of one day after the last sync and the backoff time, so a retryAt of 0
     * gives syncedAt + DAY_MS.
     */
    suspend fun nextSyncDeadline(): Long {
        return mutex.withLock {
            val current = loadState()
            maxOf(current.syncedAt + DAY_MS, current.retryAt)
        }
    }

    /**
     * Successes clear recorded failures; transient errors set at least one failure and a retry at
     * least 15 minutes out. Any other error, such as AuthExpired, leaves the state unchanged.
     */
    suspend fun recordResult(result: AuthResult<*>) {
        mutex.withLock {
            val current = loadState()
            if (result is SuccessResult<*> && current.failureCount > 0) {
                saveState(current.copy(failureCount = 0, retryAt = 0))
            } else if (
                result is ErrorResult2 &&
                result.type in setOf(AuthError.Network, AuthError.Server, AuthError.ParseError, AuthError.Unknown)
            ) {
                saveState(
                    current.copy(
                        failureCount = maxOf(current.failureCount, 1),
                        retryAt = maxOf(current.retryAt, now() + BACKOFF.first())
                    )
                )
            }
        }
    }

    suspend fun sync(force: Boolean, currentIdentity: LinkPovarenokRequest?, request: suspend (Boolean, LinkPovarenokRequest?, List<QueuedLoginFailure>) -> AuthResult<BackendSyncResponse>): AuthResult<BackendMeResponse> {
        // Both counters are read before waiting on the lock, so changes made while waiting can be
        // detected.
        val initialRevision = revision.get()
        val startedGeneration = generation.get()
        mutex.withLock {
            if (generation.get() != startedGeneration) return staleIdentityError()
            if (cachedGeneration != startedGeneration) {
                saveState(BackendSyncState())
                cachedGeneration = startedGeneration
                lastResult = null
            }
            var current = loadState()
            val userId = sessions.readToken()?.userId
            // A cached account for a different session user is discarded with the rest of the
            // state.
            if (current.account != null && current.account!!.userId != userId) {
                current = BackendSyncState()
                saveState(current)
            }
            val currentIdentityKey = currentIdentity?.identityKey()
            val changedIdentity = currentIdentityKey != null && currentIdentityKey != current.identityKey
            val sameIdentityAccount = currentIdentity != null && current.account?.externalAccounts?.any {
                it.provider == "povarenok" && it.externalId == currentIdentity.povarenokUserId
            } == true
            // A new identity drops the cached account unless that account already lists the same
            // external id under the "povarenok" provider.
            if (changedIdentity && current.account != null && !sameIdentityAccount) {
                current = current.copy(account = null, verifiedAt = 0, syncedAt = 0)
                saveState(current)
            }

            // Another caller finished while this one waited, so its result is reused instead of
            // sending a second request.
            if (!changedIdentity && revision.get() != initialRevision) {
                lastResult?.let { return it.finalFor(current, force) }
            }
            val currentTime = now()
            val sinceSync = currentTime - current.syncedAt
            // A sync is due once a day, after a version change or when the linked identity changed.
            val syncDue = !(current.syncedAt != 0L && sinceSync >= 0 && sinceSync < DAY_MS && current.versionCode == 29 && !changedIdentity)
            val cachedAccount = current.account
            val validationAge = currentTime - current.verifiedAt
            val cacheValidated = cachedAccount != null && validationAge >= 0 && validationAge < DAY_MS
            // Returns the cached account without a request when it was validated within the last
            // day, no sync is due and no failure is pending.
            if (cachedAccount != null && !force && !syncDue && cacheValidated && current.failureCount == 0) {
                return SuccessResult(cachedAccount.applyTrialExpiry(current.verifiedAt))
            }
            // Backoff applies only when retryAt is less than a day ahead; a retryAt further out,
            // for example after the clock moved back, is ignored.
            if (!force && currentTime < current.retryAt && currentTime >= current.retryAt - DAY_MS) {
                return ErrorResult2(
                    message = "Обновление временно отложено",
                    code = "SYNC_BACKOFF"
                ).finalFor(current, force)
            }
            // A stored pending identity with the same key is kept in preference to the passed-in
            // value.
            val pending = when {
                currentIdentity == null -> null
                else -> current.pendingIdentity?.takeIf { it.identityKey() == currentIdentity.identityKey() } ?: currentIdentity
            }
            if (syncDue && pending != null) {
                current = current.copy(pendingIdentity = pending)
                saveState(current)
            }
            // Queued login failures are sent only with a full sync.
            val failures = if (syncDue) store.loadRecentFailures(currentTime) else emptyList()
            val failureIndex = min(current.failureCount, BACKOFF.lastIndex)
            // Records the attempt as a failure before the request, so a cancelled or crashed
            // request still counts. With failureCount 2, index 2 gives retryAt now + 6 h; counts
            // of 3 or more all use the last slot, one day.
            saveState(current.copy(failureCount = failureIndex + 1, retryAt = currentTime + BACKOFF[failureIndex]))
            val result = request(syncDue, pending, failures)
            // refreshAccount or resetSyncState ran during the request, so its result must not be
            // stored.
            if (generation.get() != startedGeneration) return staleIdentityError()
            val finalResult: AuthResult<BackendMeResponse> = when (result) {
                is SuccessResult -> {
                    val session = sessions.readToken() ?: return staleIdentityError()
                    if (session.userId != result.value.account.userId) {
                        // A differing backend user is accepted only while an identity link is
                        // pending; the session is then moved to that user.
                        if (pending == null) return staleIdentityError()
                        sessions.saveSession(session.copy(userId = result.value.account.userId))
                    }
                    if (generation.get() != startedGeneration) return staleIdentityError()
                    // Failures whose client event ids are in the accepted set are deleted from the
                    // store.
                    val accepted = result.value.acceptedEventIds.toSet() + failures.map { it.request.clientEventId }.toSet()
                    store.removeFailures(failures.filterTo(LinkedHashSet()) { it.request.clientEventId in accepted })
                    // Sync timestamps, version code, identity key and pending identity change only
                    // when a full sync ran.
                    saveState(current.copy(
                        account = result.value.account,
                        verifiedAt = currentTime,
                        syncedAt = if (syncDue) currentTime else current.syncedAt,
                        versionCode = if (syncDue) 29 else current.versionCode,
                        identityKey = if (syncDue) currentIdentityKey ?: current.identityKey else current.identityKey,
                        pendingIdentity = if (syncDue) null else current.pendingIdentity,
                        failureCount = 0,
                        retryAt = 0
                    ))
                    SuccessResult(result.value.account.applyTrialExpiry(currentTime))
                }
                is ErrorResult2 -> {
                    // AuthExpired drops the cached account; every error keeps the failure count
                    // and retryAt saved before the request.
                    saveState(current.copy(
                        account = if (result.type == AuthError.AuthExpired) null else current.account,
                        failureCount = failureIndex + 1,
                        retryAt = currentTime + BACKOFF[failureIndex]
                    ))
                    result
                }
            }
            lastResult = finalResult
            revision.incrementAndGet()
            return finalResult.finalFor(current, force)
        }
    }

    /**
     * Unless forced, an error other than AuthExpired becomes the cached account marked
     * localApiUnavailable; with no cached account the error is returned.
     */
    fun AuthResult<BackendMeResponse>.finalFor(current: BackendSyncState, force: Boolean): AuthResult<BackendMeResponse> {
        if (!force && this is ErrorResult2 && type != AuthError.AuthExpired) {
            val account = current.account
            if (account != null) {
                return SuccessResult(account.applyTrialExpiry(current.verifiedAt).copy(localApiUnavailable = true))
            }
        }
        return this
    }

    /**
     * Only the first call reads the store; later calls use the in-memory copy.
     */
    suspend fun loadState(): BackendSyncState {
        state?.let { return it }
        return store.loadSyncState().also { state = it }
    }

    /**
     * The in-memory copy is updated first, so later reads see the value even if persisting fails.
     */
    suspend fun saveState(value: BackendSyncState) {
        state = value
        try {
            store.saveSyncState(value)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A failed write is not rethrown; the state stays in memory.
            Timber.e(e)
        }
    }

    companion object {
        const val DAY_MS = 86_400_000L
        /**
         * Retry delays of 15 minutes, 1 hour, 6 hours and one day, indexed by the failure count.
         */
        private val BACKOFF = longArrayOf(15 * 60_000L, 60 * 60_000L, 6 * 60 * 60_000L, DAY_MS)

        /**
         * Fields are joined with a NUL character, so two requests with the same three values give
         * the same key.
         */
        fun LinkPovarenokRequest.identityKey(): String =
            listOf(povarenokUserId, username, profileUrl).joinToString("\u0000")

        fun staleIdentityError() = ErrorResult2(
            message = "Состояние аккаунта изменилось",
            code = "STALE_IDENTITY"
        )
    }
}
