package unnamed

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.teltano.povarenok.feature.main.MainActivity

/**
 * An in-app web page in the main screen's web container (argument arg_url): site links stay in
 * it, recipe links open the recipe screen, others go out (RecipeWebViewClient). Pull to reload;
 * the main screen's progress bar shows while a page loads.
 */
class WebContentFragment : Fragment() {
    private var webView: WebView? = null
    private val client = RecipeWebViewClient()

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
        client.pageFinishedListener = { _: Any?, _: Any? -> progress(View.GONE) }
        client.errorListener = { progress(View.GONE) }
        web.webViewClient = client
        webView = web
        if (savedInstanceState != null) web.restoreState(savedInstanceState)
        else requireArguments().getString("arg_url")?.let { loadContent(null, it) }
        return refresh
    }

    /** Loads url, or the given HTML with url as its base when html is not null. */
    fun loadContent(html: String?, url: String) {
        val web = webView ?: return
        if (html != null) web.loadDataWithBaseURL(url, html, "text/html", "utf-8", url) else web.loadUrl(url)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView?.saveState(outState)
    }

    override fun onDestroyView() {
        client.released = true
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    private fun progress(visibility: Int) {
        (activity as? MainActivity)?.binding?.progressBar?.visibility = visibility
    }
}
