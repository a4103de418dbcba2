package unnamed

import android.webkit.WebView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** The views of the in-app web page (WebContentFragment): the pull-to-reload layout and its WebView. */
class WebBinding(val root: SwipeRefreshLayout, val webView: WebView)
