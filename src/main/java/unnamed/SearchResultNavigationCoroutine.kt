/*
 * Saves the search state on the view model's dispatcher, then opens MainActivity with the search
 * URL and finishes this activity.
 */
package unnamed

import android.content.Intent
import com.teltano.povarenok.feature.main.MainActivity
import com.teltano.povarenok.feature.search.IngredientSearchActivity
import java.io.IOException
import kotlinx.coroutines.withContext

internal suspend fun IngredientSearchActivity.navigateToSearchResults(
    state: IngredientSearchState,
    searchUrl: String
) {
    try {
        val binding = bindingLazy.value as IngredientSearchViewModel
        withContext(binding.dispatcher) {
            saveHeavyState(state, binding)
        }
    } catch (e: IOException) {
        AnalyticsHolder.logger.logInfo()
    }

    val intent = Intent(this, MainActivity::class.java).apply {
        putExtra("extra_section_url", searchUrl)
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward instead of stacking a
        // new one.
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
    }
    startActivity(intent)
    finish()
}
