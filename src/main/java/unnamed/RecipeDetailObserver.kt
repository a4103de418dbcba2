package unnamed

import androidx.lifecycle.lifecycleScope
import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

private fun RecipeDetailActivity.observeDeepLinkCommentScroll() {
    lifecycleScope.launch {
        // collectLatest drops a pending handler when a newer list arrives. onDeepLinkContentReady
        // runs on every non-empty emission.
        commentsFlow.collectLatest { comments ->
            if (comments.isNotEmpty()) {
                onDeepLinkContentReady()
            }
        }
    }
}
