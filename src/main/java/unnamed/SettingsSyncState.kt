package unnamed

import kotlin.coroutines.Continuation

/** The offline cookbook's part of the settings screen: the owner's sync row and queue counts. */
data class SettingsUiState(val ownerKey: String, val owner: CookbookSyncState?, val counts: SyncCounts)

/** The owner's sync queue: all its rows, then those in each state. */
data class SyncCounts(val total: Int, val done: Int, val pending: Int, val inProgress: Int, val failed: Int)

/** Joins the queue count (OwnerStatement 13) with the counts by state. */
class SyncCountsTransform(completion: Continuation<*>?) : suspend (Any?, Int, Int, Int, Int) -> SyncCounts {
    override suspend fun invoke(total: Any?, done: Int, pending: Int, inProgress: Int, failed: Int) =
        SyncCounts(total as Int, done, pending, inProgress, failed)
}

/** Joins the owner row (OwnerStatement 7) with the queue counts. */
class SettingsStateTransform(private val ownerKey: String, completion: Continuation<*>?) :
    suspend (Any?, SyncCounts) -> SettingsUiState {
    override suspend fun invoke(owner: Any?, counts: SyncCounts) = SettingsUiState(ownerKey, owner as CookbookSyncState?, counts)
}
