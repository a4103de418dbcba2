package unnamed

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.teltano.povarenok.feature.auth.AuthRenewalWorker
import java.util.concurrent.TimeUnit

/**
 * Schedules the silent renewal of the site session ([AuthRenewalWorker], unique work
 * `povarenok-auth-renewal`) a while before the session cookie expires.
 */
class SessionCache(@JvmField val workManager: WorkManager) {

    fun schedule(expiresAt: Long, now: Long, policy: ExistingWorkPolicy) {
        // Renew ahead of the expiry; an expiry closer than that renews at once.
        val delay = (expiresAt - now - RENEW_AHEAD_MILLIS).coerceAtLeast(0L)
        val request = OneTimeWorkRequest.Builder(AuthRenewalWorker::class.java)
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        workManager.enqueueUniqueWork(WORK_NAME, policy, request)
    }

    companion object {
        const val WORK_NAME = "povarenok-auth-renewal"
        private val RENEW_AHEAD_MILLIS = TimeUnit.HOURS.toMillis(1)
    }
}
