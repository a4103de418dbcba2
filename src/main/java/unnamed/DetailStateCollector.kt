package unnamed

import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity
import kotlinx.coroutines.CoroutineScope

/** Follows the composer's draft: the reply panel shows whom the draft answers. */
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
        }
    }
}
