/*
 * Returns early unless the view model is awaiting a result and the activity is at least started,
 * and skips a null or blank slug. Otherwise it copies the slug to the clipboard with a labelled
 * clip, shows a short toast, and tries to open the bot link.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import com.teltano.povarenok.R
import com.teltano.povarenok.feature.premium.PremiumActivity

/**
 * Copies the premium slug and opens the payment bot once the slug is ready
 * and the screen is at least started.
 */
class PremiumSlugCopier(
    private val activity: PremiumActivity,
) {
    suspend fun copySlug() {
        if (!activity.viewModel.awaitingResult() ||
            !activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        ) {
            return
        }
        val slug = activity.viewModel.publicState.value.slug
        if (slug.isNullOrBlank()) {
            return
        }
        activity.getSystemService(ClipboardManager::class.java).setPrimaryClip(
            ClipData.newPlainText(activity.getString(R.string.premium_slug_label), slug),
        )
        Toast.makeText(activity, R.string.premium_slug_copied, Toast.LENGTH_SHORT).show()
        // paymentCheckPending is set only when openUri reports success, so a failed launch leaves
        // no check pending.
        if (activity.openUri(Uri.parse("https://t.me/example_bot"))) {
            activity.paymentCheckPending = true
        }
    }
}
