package unnamed

// Waits until Premium access expires and then clears it, unless the access changed meanwhile
class ClearPremiumAccessCoroutine(
    private val expiresAtMillis: Long,                   // timestamp when access expires
    private val owner: PremiumAccessManager,             // main Premium manager instance
    private val access: AccessState,     // access state captured at creation
    private val backendUserId: String     // backend user identifier
) {

    @Suppress("SpellCheckingInspection")
    suspend fun invoke() {

        val mutex = owner.mutex

        // Step 1: Calculate remaining time:
        val now = AccessClock.currentTimeMillis()
        // This is negative once the expiry time has passed. It is clamped to zero so the clear
        // runs immediately.
        val delayMs = expiresAtMillis - now
        // Step 2: Sleep until access expires
        ElementUtils.delay(if (delayMs < 0) 0 else delayMs)

        // Step 3: Acquire mutex – ensure no race conditions
        mutex.lock()
        // Re-check under the lock. If the state or user changed while sleeping, a newer access now
        // owns the manager and nothing is cleared.
        try {
            // Step 4: Check if expected app state == one that is captured at coroutine creation
            if (owner.accessState.value != access || owner.userId != backendUserId)
                return

            // Step 5: If conditions match, drop the refresh job reference
            owner.refreshJob = null

            // Step 6: Reset local metadata
            owner.userId = null
            owner.verifiedAtMillis = null

            // Step 7: Reset the state flows
            owner.accessState.value = AccessState()
            owner.premiumState.value = false

            // Step 8: Clear the stored Premium access
            owner.storage.runGuarded(
                "clear Premium access",

                // guarded block
                ClearStoredAccessBlock(owner.storage, null)
            )
        } finally {
            // Always release the mutex
            mutex.unlock()
        }
    }
}
