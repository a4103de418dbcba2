/*
 * Emits settings UI states built from offline cookbook sync data for the current user. When the
 * user is not logged in, or the user id is null or blank, it calls the matching callback and then
 * collects an empty flow, so nothing is emitted. Otherwise it combines an owner-table query with
 * the sync-queue query and four per-status counts, and emits every combined state for as long as
 * those upstream flows keep running.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow

suspend fun FlowCollector<SettingsUiState>.collectSettingsState(
    settings: CookbookSyncController,
    onLoggedOut: () -> Unit,
    onNoOwner: () -> Unit
) {
    // Stays empty on both failure paths, so the final emitAll completes at once there.
    var syncingFlow: Flow<SettingsUiState> = emptyFlow()
    if (!settings.dataSource.isLoggedIn()) {
        AppLog.tree.logDebug()
        onLoggedOut()
    } else {
        val ownerKey = settings.userIdProvider.getUserId()
        if (ownerKey != null && !ownerKey.isBlank()) {
            AppLog.tree.logDebug(ownerKey)
            LogTree.tag(ownerKey)
            val repository = settings.syncRepository
            val db = repository.database
            val queueCountFlow = observeTables(
                db,
                arrayOf("offline_cookbook_sync_queue"),
                OwnerKeyQuery(ownerKey, 13)
            )
            // Emits again whenever any of the five sources changes, once each has produced a first
            // value.
            val countsFlow = combine(
                queueCountFlow,
                repository.observeCountByStatus(ownerKey, "DONE"),
                repository.observeCountByStatus(ownerKey, "PENDING"),
                repository.observeCountByStatus(ownerKey, "IN_PROGRESS"),
                repository.observeCountByStatus(ownerKey, "FAILED"),
                SyncCountsTransform(null)
            )
            val ownerQuery = observeTables(
                db,
                arrayOf("offline_cookbook_owner"),
                OwnerKeyQuery(ownerKey, 7)
            )
            syncingFlow = combine(ownerQuery, countsFlow, SettingsStateTransform(ownerKey, null))
        } else {
            AppLog.tree.logError()
            onNoOwner()
        }
    }
    emitAll(syncingFlow)
}
