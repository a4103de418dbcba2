package unnamed

import android.widget.Toast
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.teltano.povarenok.R
import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Shows the view model's one-off effects: the cookbook's outcomes and the site's messages
 * and the comments' messages and their need of a site login, all through uploadQueue.
 */
class DetailEventCollector(
    private val activity: RecipeDetailActivity,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = coroutineScope {
        val viewModel = activity.getViewModel()
        viewModel.uploadQueue.collect { effect ->
            when (effect) {
                LoginRequiredEvent -> activity.showLoginDialog(R.string.comment_composer_login_message)
                is ShowMessageEffect -> toast(effect.message)
                is ShowToastEffect -> toast(activity.getString(effect.messageRes))
                RemoveSuccessState -> toast(activity.getString(R.string.detail_removed_from_cookbook))
                SubmissionEvent.ShowSuccessDialog -> MaterialAlertDialogBuilder(activity)
                    .setMessage(R.string.detail_saved_to_cookbook)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
                // The session had expired: the login that follows tells the user.
                else -> Unit
            }
        }
    }

    private fun toast(text: String) = Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
}
