/*
 * Marks a cookbook sync for the owner as started, then stores its state as PAUSED with no error.
 * Each of the two steps reads the clock separately.
 */
package unnamed

import com.teltano.povarenok.feature.cookbook.sync.CookbookOfflineSyncWorker

private class PauseSyncCoroutine(
    private val worker: CookbookOfflineSyncWorker,
    private val ownerId: String,
) {
    suspend fun run() {
        worker.markSyncStarted(ownerId = ownerId, lastSyncAt = System.currentTimeMillis())
        worker.repository.updateSyncState(
            ownerId = ownerId,
            state = "PAUSED",
            nowMillis = System.currentTimeMillis(),
            errorMessage = null,
        )
    }
}
