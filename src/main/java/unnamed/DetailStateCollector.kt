package unnamed

import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity
import kotlinx.coroutines.CoroutineScope

/** Follows the composer's draft: the reply panel shows whom the draft answers, the input its text. */
class DetailStateCollector(
    private val activity: RecipeDetailActivity,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.getViewModel().draft.collect { draft ->
            val composer = (activity.getBinding() as DetailViews).commentComposer
            val reply = (draft as? MessageState.Draft)?.replyTarget
            ViewHelpers.setVisible(composer.composerReplyPanel, reply != null)
            composer.composerReplyTarget.text = reply?.author.orEmpty()
            // A quote or a reset changes the text from outside the input; typing keeps them equal.
            if (draft is MessageState.Draft && composer.composerInput.text.toString() != draft.text) {
                composer.composerInput.setText(draft.text)
            }
        }
    }
}
