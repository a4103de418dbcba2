package unnamed

import com.teltano.povarenok.R
import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity

@Suppress("unused", "UNCHECKED_CAST", "UseExpressionBody", "ControlFlowWithEmptyBody")
private suspend fun RecipeDetailActivity.removeFromCookbookCoroutine(detail: RecipeDetail) {
  val p: RecipeDetail = detail
  val loggedIn: Boolean = getViewModel().settingsRepository.checkLogin(true)
  if (loggedIn) {
    saveToCookbook(p)
  } else {
    // remember the pending save so it can be retried after login
    val savedState = getViewModel().savedState
    // Set the pending-save flag before the dialog opens so it is already stored when login
    // finishes.
    savedState.set(true, "save_to_cookbook_after_login")
    // Clear any earlier success so the pending save waits for this login.
    savedState.set(false, "cookbook_login_succeeded")
    showLoginDialog(R.string.login_title)
  }
}
