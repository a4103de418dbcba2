/*
 * Enables or disables WorkManager's RescheduleReceiver component in the app's package, following
 * the flag it is invoked with.
 */
package unnamed

import android.content.Context
import androidx.work.impl.background.systemalarm.RescheduleReceiver

internal class RescheduleReceiverCoroutine(private val appContext: Context) {
    suspend operator fun invoke(enabled: Boolean) {
        androidx.work.impl.utils.PackageManagerHelper.setComponentEnabled(appContext, RescheduleReceiver::class.java, enabled)
    }
}
