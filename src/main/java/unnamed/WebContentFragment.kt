package unnamed

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.teltano.povarenok.feature.main.MainActivity
import kotlinx.coroutines.launch

/**
 * An in-app web page in the main screen's web container (argument arg_url): site links stay in
 * it, recipe links open the recipe screen, others go out (RecipeWebViewClient). The app's site
 * cookies are copied into the WebView (CookieSync) before the page loads, so the page is logged in
 * as the app is. Pull to reload; the main screen's progress bar shows while a page loads.
 */
class WebContentFragment : Fragment() {
    var binding: WebBinding? = null
    private val client = RecipeWebViewClient()

    /** The cookie bridge of the app's site session (the main screen's AuthSessionManager). */
    val authCookieBridge: CookieSync
        get() = (requireActivity() as MainActivity).authRepository.authApi

    /** The cookie copy the page was loaded with. */
    var authToken: AuthToken? = null

    /** The restored scroll position, applied when the restored page has loaded. */
    var scrollPosition: ScrollPosition? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val web = WebView(context)
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        val refresh = SwipeRefreshLayout(context)
        refresh.addView(web, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        refresh.setOnRefreshListener { web.reload() }
        client.swipeRefresh = refresh
        client.loadingListener = { _: Any? -> progress(View.VISIBLE) }
        client.pageFinishedListener = { _: Any?, _: Any? ->
            progress(View.GONE)
            scrollPosition?.let { web.scrollTo(it.x, it.y) }
            scrollPosition = null
        }
        client.errorListener = { progress(View.GONE) }
        web.webViewClient = client
        val views = WebBinding(refresh, web)
        binding = views
        val url = requireArguments().getString("arg_url").orEmpty()
        viewLifecycleOwner.lifecycleScope.launch { loadWithCookies(views, savedInstanceState, url) }
        return refresh
    }

    /** Loads url, or the given HTML with url as its base when html is not null. */
    fun loadContent(html: String?, url: String) {
        val web = binding?.webView ?: return
        if (html != null) web.loadDataWithBaseURL(url, html, "text/html", "utf-8", url) else web.loadUrl(url)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val web = binding?.webView ?: return
        web.saveState(outState)
        web.url?.let { outState.putString("web_current_url", it) }
        outState.putInt("web_scroll_x", web.scrollX)
        outState.putInt("web_scroll_y", web.scrollY)
    }

    override fun onDestroyView() {
        client.released = true
        binding?.webView?.destroy()
        binding = null
        super.onDestroyView()
    }

    private fun progress(visibility: Int) {
        (activity as? MainActivity)?.binding?.progressBar?.visibility = visibility
    }
}
