package unnamed

import com.teltano.povarenok.R
import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

@Suppress("unused", "UNCHECKED_CAST", "UseExpressionBody", "ControlFlowWithEmptyBody")
private suspend fun RecipeDetailActivity.removeFromCookbookCoroutine(detail: RecipeDetail) {
  val p: RecipeDetail = detail
  val loggedIn: Boolean = getViewModel().settingsRepository.isLoggedInWithRefresh(true)
  if (loggedIn) {
    saveToCookbook(p)
  } else {
    // remember the pending save so it can be retried after login
    val savedState = getViewModel().savedState
    // Set the pending-save flag before the dialog opens so it is already stored when login
    // finishes.
    savedState.set("save_to_cookbook_after_login", true)
    // Clear any earlier success so the pending save waits for this login.
    savedState.set("cookbook_login_succeeded", false)
    showLoginDialog(R.string.login_title)
  }
}

/**
 * The save control of the recipe screen (RemoveFromCookbookAction mode 0): the add dialog when
 * signed in, else the login with the save kept for after it.
 */
class RemoveFromCookbookCoroutine(
    private val activity: RecipeDetailActivity,
    private val detail: RecipeDetail,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.removeFromCookbookCoroutine(detail)
}
