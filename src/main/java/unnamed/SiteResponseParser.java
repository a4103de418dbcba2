/*
 * Turns an OkHttp response from the site into an AuthResult. A failed status maps straight to an
 * error. Otherwise the body is decoded and parsed with Jsoup, and its title and h1 texts are
 * checked against SiteMarkers for an unavailable page. With checkLogin set, login-page signs give
 * an expired-session error; anything else succeeds with the body text and the request path.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public final class SiteResponseParser {
    public final RequestClient config;
    /**
     * When false, login-page signs are not checked.
     */
    public final boolean checkLogin;
    /**
     * Fallback used when the response names no charset.
     */
    public final Charset charset;

    public SiteResponseParser(RequestClient config, boolean checkLogin, Charset charset) {
        this.config = config;
        this.checkLogin = checkLogin;
        this.charset = charset;
    }

    public final AuthResult<?> parse(final Response fetchResult) throws IOException {
        if (!fetchResult.isSuccessful()) {
            AppLog.debug();
            return AuthResultKt.mapToAuthError(null, fetchResult.code());
        }
        final ResponseBody response = fetchResult.body();
        final MediaType mediaType = response.contentType();
        Charset charset;
        // A missing content type, or one without a charset parameter, falls back to the configured
        // charset.
        if (mediaType == null || (charset = mediaType.charset()) == null) {
            charset = this.charset;
        }
        final String string = response.source().readString(charset);
        // Encoded path of the request URL; it is checked for the login segment and returned on
        // success.
        final String path = fetchResult.request().url().encodedPath();
        final Document document = Jsoup.parse(string, "");
        final ArrayList<String> titles = new ArrayList<>();
        // Only the first title inside head counts (Document.title: whitespace normalised, trimmed).
        String title = document.title();
        // The page title comes first, then each h1's text in document order.
        titles.add(title);
        final List<Element> headings = document.select("h1");
        final int size = headings.size();
        int i = 0;
        while (i < size) {
            final Object heading = headings.get(i);
            i++;
            titles.add(((Element) heading).text());
        }
        final List<String> builtTitles = titles;
        if (!builtTitles.isEmpty()) {
            final ListIterator iterator = builtTitles.listIterator(0);
            titleLoop: while (iterator.hasNext()) {
                final String text = (String) iterator.next();
                final String lowerCase = text.toLowerCase(Locale.ROOT);
                // Lower-cases, collapses whitespace runs to one space and trims, e.g. "  Not\n
                // Found " becomes "not found".
                final String normalized = lowerCase.replaceAll("\\s+", " ").strip();
                // a title is a marker when it equals a known one or contains a known part
                if (!SiteMarkers.unavailableTitles.contains(normalized)) {
                    final List parts = SiteMarkers.unavailableTitleParts;
                    // With no parts listed, only exact matches count.
                    if (parts.isEmpty()) {
                        continue;
                    }
                    final Iterator partIterator = parts.iterator();
                    do {
                        if (!partIterator.hasNext()) {
                            continue titleLoop;
                        }
                    } while (!normalized.contains((CharSequence) partIterator.next()));
                }
                // The first matching title ends parsing with a Server error, before any login
                // check.
                AppLog.debug();
                return new ErrorResult2("Site unavailable", null, AuthError.Server, null, null, null, null);
            }
        }
        // Succeeds unless checkLogin is set and either the path holds /login/ or the body holds a
        // fixed text or an id="login" attribute.
        if (!checkLogin || (!path.contains("/login/") && !string.contains("\u0412\u0445\u043e\u0434 \u043d\u0430 \u0441\u0430\u0439\u0442") && !string.contains("id=\"login\""))) {
            return new SuccessResult(new TextResponse(string, path));
        }
        AppLog.debug();
        return new ErrorResult2("Session expired", null, AuthError.AuthExpired, null, null, null, null);
    }
}
