package unnamed

import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Follows the composer's draft: the reply panel shows whom the draft answers, the input its text,
 * the error line why it was refused. Without a site login the login panel stands for the input.
 */
class DetailStateCollector(
    private val activity: RecipeDetailActivity,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = coroutineScope {
        val composer = (activity.getBinding() as DetailViews).commentComposer
        launch {
            activity.getViewModel().siteLoggedIn.collect { loggedIn ->
                ViewHelpers.setVisible(composer.composerAuthPanel, !loggedIn)
                ViewHelpers.setVisible(composer.composerInputLayout, loggedIn)
                ViewHelpers.setVisible(composer.composerSubmit, loggedIn)
            }
        }
        activity.getViewModel().draft.collect { draft ->
            val reply = (draft as? MessageState.Draft)?.replyTarget
            ViewHelpers.setVisible(composer.composerReplyPanel, reply != null)
            composer.composerReplyTarget.text = reply?.author.orEmpty()
            ViewHelpers.setText(composer.composerError, (draft as? DraftError)?.let { activity.getString(it.error.messageRes) })
            // A quote, a reset or a sent comment changes the text from outside the input; typing keeps them equal.
            val text = when (draft) {
                is MessageState.Draft -> draft.text
                is DraftReset -> draft.text
                MessageState.Submitted -> ""
                else -> null
            }
            if (text != null && composer.composerInput.text.toString() != text) {
                composer.composerInput.setText(text)
            }
        }
    }
}
