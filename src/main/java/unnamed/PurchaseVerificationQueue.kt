package unnamed

import android.content.Context
import androidx.work.WorkManager

/**
 * The queue of Play purchases that wait for the backend's verification: the purchases are kept in
 * [purchaseStore], and [workManager] runs PurchaseVerificationWorker over them.
 */
class PurchaseVerificationQueue(
    context: Context,
    val sessionStore: BackendSessionStore,
    val purchaseStore: PurchaseStore,
) {
    @JvmField
    val workManager: WorkManager = WorkManager.getInstance(context)
}
