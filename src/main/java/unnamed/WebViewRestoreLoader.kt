package unnamed

import android.os.Bundle

private suspend fun WebContentFragment.restoreWebState(
    binding: WebBinding,
    restoreState: Bundle?,
    currentUrl: String,
) {
    val cookies = authCookieBridge.collectCookies()
    // The view may have been recreated while the cookies were loading.
    if (this.binding !== binding) {
        return
    }
    authToken = cookies

    // restoreState returns null when nothing was restored; then the saved URL, or else currentUrl,
    // is loaded.
    if (restoreState != null && binding.webView.restoreState(restoreState) != null) {
        scrollPosition = ScrollPosition(
            x = restoreState.getInt("web_scroll_x"),
            y = restoreState.getInt("web_scroll_y"),
        )
        return
    }

    binding.webView.loadUrl(restoreState?.getString("web_current_url") ?: currentUrl)
}

/** Loads the in-app page once the app's site cookies are in the WebView (restoreWebState). */
internal suspend fun WebContentFragment.loadWithCookies(binding: WebBinding, restoreState: Bundle?, currentUrl: String) =
    restoreWebState(binding, restoreState, currentUrl)
