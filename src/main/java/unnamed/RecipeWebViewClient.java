/*
 * WebView client that forwards page-started, page-finished and error events to callbacks and
 * decides where each link opens. Once released is set, every callback returns early and every
 * navigation is blocked. Links with the four listed non-web schemes, links that fail to parse as
 * HTTP URLs, and HTTP links to other hosts go to an external VIEW intent. Links on the allowed
 * hosts stay in the WebView, unless UrlClassifier marks them as a recipe detail, in which case the
 * detail screen opens instead.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity;


import java.util.Locale;

import okhttp3.HttpUrl;

public final class RecipeWebViewClient extends WebViewClient {
    /**
     * Optional; when set, its refresh indicator is stopped on page finish and on error.
     */
    public SwipeRefreshLayout swipeRefresh;
    /**
     * loadingListener, pageFinishedListener and errorListener are invoked without null checks, so
     * they must be set before events arrive unless released is true.
     */
    public Function1 loadingListener;
    public Function2 pageFinishedListener;
    public Function0 errorListener;
    /**
     * Once true, every callback returns early and shouldOverrideUrlLoading returns true for every
     * request.
     */
    public boolean released;

    @Override
    public final void onPageFinished(WebView view, String url) {
        if (released) {
            return;
        }
        super.onPageFinished(view, url);
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }

        pageFinishedListener.invoke(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (released) {
            return;
        }
        super.onPageStarted(view, url, favicon);
        loadingListener.invoke(url);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (released) {
            return;
        }
        super.onReceivedError(view, request, error);
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }

        errorListener.invoke();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning true cancels the WebView's own navigation; returning false lets the WebView
        // load the URL itself.
        if (released) {
            return true;
        }
        if (request == null) {
            return false;
        }
        Uri url = request.getUrl();
        if (url == null) {
            return false;
        }
        String link;
        if ((link = url.toString()) == null) {
            return false;
        }
        // The prefix checks are case-sensitive. An upper-case "TEL:" therefore falls through to
        // URL parsing, fails there, and still reaches an external VIEW intent.
        if (!kotlin.text.StringsKt.startsWith(link, "tel:", false) && !kotlin.text.StringsKt.startsWith(link, "mailto:", false)
                && !kotlin.text.StringsKt.startsWith(link, "sms:", false) && !kotlin.text.StringsKt.startsWith(link, "whatsapp:", false)) {
            HttpUrl entry = null;

            try {
                // HttpUrl.get throws IllegalArgumentException for anything that is not an http or
                // https URL, which leaves entry null and sends the link to the external branch
                // below.
                entry = HttpUrl.get(link);
            } catch (IllegalArgumentException ignored) {
            }

            if (entry != null) {
                // The host is matched in lower case using Locale.ROOT, so the case used in the
                // link does not matter.
                String host = entry.host().toLowerCase(Locale.ROOT);
                host.getClass();
                // Hosts outside the two matched domains and the one exact host leave the WebView.
                // The external start is tried only with a non-null view, and any failure, such as
                // no app handling the intent, is swallowed; navigation is blocked either way.
                if (!ContextRunner.matchesDomain(host, "povarenok.ru") && !ContextRunner.matchesDomain(host, "povarioshka.com")
                        && !host.equals("login.mediafort.ru")) {
                    if (view != null) {
                        try {
                            Context context = view.getContext();
                            if (context != null) {
                                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(link)));
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    return true;
                } else {
                    // Allowed hosts whose links are not recipe detail pages load inside the
                    // WebView.
                    if (UrlClassifier.classify(link) != UrlType.RECIPE_DETAIL) {
                        return false;
                    } else {
                        try {
                            Context context;
                            if (view != null) {
                                context = view.getContext();
                            } else {
                                context = null;
                            }

                            if (context != null) {
                                int defaultIndex = RecipeDetailActivity.DEFAULT_INDEX;
                                // The WebView stays on its current page while the intent from
                                // RecipeDetailIntents, created with false as its last argument,
                                // opens the detail screen.
                                context.startActivity(RecipeDetailIntents.createIntent(context, link, false));
                            }
                        } catch (Exception ignored) {
                        }

                        return true;
                    }
                }
            } else {
                if (view != null) {
                    try {
                        Context context = view.getContext();
                        if (context != null) {
                            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(link)));
                        }
                    } catch (Exception ignored) {
                    }
                }

                return true;
            }
        } else {
            try {
                if (view != null) {
                    Context context = view.getContext();
                    if (context != null) {
                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(link)));
                    }
                }
            } catch (Exception ignored) {
            }

            return true;
        }
    }
}
