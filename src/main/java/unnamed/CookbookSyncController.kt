/*
 * Schedules and controls a per-user background cookbook sync through WorkManager and keeps that
 * user's sync state row in step with it. startSync and fullSync find the logged-in user, create
 * the state row if it is missing, mark it RUNNING, then enqueue a unique, delayed job. pauseSync
 * cancels that job and marks the row PAUSED, and deleteLocalCache removes the user's cached files
 * and cached data. startSync, fullSync, pauseSync and deleteLocalCache return false when no user
 * is logged in.
 */
package unnamed

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.teltano.povarenok.feature.cookbook.sync.CookbookOfflineSyncWorker
import java.util.concurrent.TimeUnit
import timber.log.Timber

class CookbookSyncController(
    val dataSource: AuthSessionManager,
    val userIdProvider: AccountChecker,
    private val workManagerHolder: WorkManager,
    val syncRepository: CookbookSyncTasks,
    private val fileCache: CookbookImageCache
) {

    /**
     * The work name is per user and the policy is REPLACE, so a new request replaces any pending
     * or running job for the same user.
     */
    fun enqueueSyncWork(userId: String, action: String) {
        val requestData = workDataOf(
            "owner_id" to userId,
            "action" to action,
        )

        // The job runs no sooner than 30 seconds after it is enqueued, and only while a network
        // connection is available.
        val syncRequest = OneTimeWorkRequestBuilder<CookbookOfflineSyncWorker>()
            .setInputData(requestData)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .setInitialDelay(30, TimeUnit.SECONDS)
            .build()

        // pauseSync builds this same name, so the two must stay identical or cancelling would miss
        // the job.
        val workName = "cookbook_offline_sync_$userId"

        workManagerHolder.enqueueUniqueWork(
            workName,
            ExistingWorkPolicy.REPLACE,
            syncRequest
        )
    }

    // Creates the sync state row for the user if none exists yet.
    suspend fun recordSyncStart(userId: String, startedAt: Long) {
        if (syncRepository.getSyncState(userId) == null) {
            syncRepository.insertSyncState(CookbookSyncStateEntity(startedAt, userId))
        }
    }

    suspend fun startSync(): Boolean {
        val userId = getLoggedInUserId(); Timber.v("userId: %s", userId)
        if (userId == null) {
            Timber.e("No logged in user")
            return false
        }
        val now = System.currentTimeMillis()
        // recordSyncStart runs first so that a state row exists before it is marked as syncing.
        recordSyncStart(userId, now)
        syncRepository.markSyncing(userId, now)
        syncRepository.updateSyncState(userId, "RUNNING", now, null)

        enqueueSyncWork(userId, "resume"); Timber.w("Sync scheduled for %s", userId)
        return true
    }

    suspend fun fullSync(): Boolean {
        val userId = getLoggedInUserId(); Timber.v("userId: %s", userId)
        if (userId == null) {
            Timber.e("No logged in user")
            return false
        }
        val now = System.currentTimeMillis()
        recordSyncStart(userId, now)
        syncRepository.markSyncing(userId, now)
        syncRepository.updateSyncState(userId, "RUNNING", now, null)
        // This differs from startSync only in the action handed to the worker: "full_sync" instead
        // of "resume".
        enqueueSyncWork(userId, "full_sync"); Timber.w("Sync scheduled for %s", userId)
        return true
    }

    suspend fun pauseSync(): Boolean {
        val userId = getLoggedInUserId() ?: return false
        val workName = "cookbook_offline_sync_$userId"
        workManagerHolder.cancelUniqueWork(workName)
        Timber.w("Sync paused for %s", userId)
        syncRepository.updateSyncState(userId, "PAUSED", System.currentTimeMillis(), null)
        return true
    }

    suspend fun deleteLocalCache(): Boolean {
        val userId = getLoggedInUserId() ?: return false
        val cacheDir = fileCache.getCacheFile(userId)

        if (cacheDir.exists()) {
            // Each child is deleted on its own, and failures are swallowed by runCatching, so one
            // failure does not stop the rest; the repository clear below still runs either way.
            cacheDir.listFiles()?.forEach { file ->
                runCatching { file.deleteRecursively() }
            }
            runCatching { cacheDir.deleteRecursively() }
        }

        syncRepository.clearUserCache(userId)
        return true
    }

    suspend fun getLoggedInUserId(): String? {
        // Returns null when the user is not logged in; otherwise the account name serves as the
        // user id.
        val isLoggedIn = dataSource.isLoggedInWithRefresh(true); Timber.v("isLoggedIn: %s", isLoggedIn)
        if (!isLoggedIn) return null

        return userIdProvider.accountName.also { Timber.v("accountName: %s", it) }
    }
}
