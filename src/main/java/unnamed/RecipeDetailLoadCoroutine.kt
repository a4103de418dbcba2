/*
 * Collects the view model's rating and mirrors it into the composer's five rating buttons for as
 * long as the calling scope runs.
 */
package unnamed

import com.teltano.povarenok.R
import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity
import kotlinx.coroutines.CoroutineScope

/** Follows the review rating into the composer's rating buttons (0: none checked). */
class RecipeDetailLoadCoroutine(
    private val activity: RecipeDetailActivity,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val ids = intArrayOf(R.id.composerRating1, R.id.composerRating2, R.id.composerRating3, R.id.composerRating4, R.id.composerRating5)
        activity.getViewModel().rating.collect { rating ->
            val group = (activity.getBinding() as DetailViews).commentComposer.composerRatingGroup
            // Ratings 1 to 5 map to the buttons in order, so 3 picks composerRating3; any value
            // outside 1..5 gives null and clears the group.
            val id = ids.getOrNull(rating - 1)
            if (id == null) group.clearChecked() else if (group.checkedButtonId != id) group.check(id)
        }
    }
}
