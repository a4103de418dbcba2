package unnamed

import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity
import kotlinx.coroutines.CoroutineScope

/** Follows the photos picked for a review: their count, and the button that clears them. */
class DetailUpdateCollector(
    private val activity: RecipeDetailActivity,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.getViewModel().imageUris.collect { uris ->
            val composer = (activity.getBinding() as DetailViews).commentComposer
            ViewHelpers.setText(composer.composerPhotoCount, if (uris.isEmpty()) null else uris.size.toString())
            ViewHelpers.setVisible(composer.composerClearPhotos, uris.isNotEmpty())
        }
    }
}
