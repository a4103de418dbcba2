package unnamed

/**
 * Suspends until this flow completes, handing every element to kl1.c.
 */
suspend fun kotlinx.coroutines.flow.Flow<kotlin.Any>.collectInScope() {
    collect(kl1.c)
}
