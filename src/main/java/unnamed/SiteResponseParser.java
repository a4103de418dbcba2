package unnamed;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

/**
 * Turns a fetch result into an HTML payload paired with its site path. It returns an error instead
 * when the fetch failed, when a title marks the site unavailable, or, with checkLogin, when the
 * page looks like a login page.
 */
public final class SiteResponseParser implements ResultMapper {
    public final HttpClient2 config;
    public final boolean checkLogin;
    public final Charset charset;

    public SiteResponseParser(HttpClient2 config, boolean checkLogin, Charset charset) {
        this.config = config;
        this.checkLogin = checkLogin;
        this.charset = charset;
    }

    @Override
    public final Object parse(final Object data) {
        final FetchResult fetchResult = (FetchResult)data;
        // A failed fetch is closed with its code and its body is never read.
        if (!fetchResult.ok) {
            LogConfig.logger.getClass();
            Logger3.logEntry(new Object[0]);
            return CloseableUtils.closeWithCode(fetchResult.source, fetchResult.code);
        }
        final HttpBody response = fetchResult.response;
        final ContentType mediaType = response.mediaType();
        Charset charset;
        // Falls back to the constructor charset when there is no media type or it names no
        // charset.
        if (mediaType == null || (charset = ContentType.charsetOf(mediaType)) == null) {
            charset = this.charset;
        }
        final String string = response.body().readString(charset);
        final String path = fetchResult.request.site.path;
        final Element document = HtmlUtils.parse(string, "");
        final ListBuilder titles = Singletons.createListBuilder();
        // find the <html> element, appending one when missing
        Element html = document.firstElementChild();
        while (true) {
            if (html == null) {
                html = document.appendElement("html");
                break;
            }
            if (html.nameIs("html")) {
                break;
            }
            html = html.nextElementSibling();
        }
        // find the <head> element, inserting one first when missing
        Element head = html.firstElementChild();
        while (true) {
            if (head == null) {
                final String namespace = html.tag.namespace;
                final Document owner = html.ownerDocument();
                HtmlUtils parser;
                if (owner != null) {
                    parser = owner.parser;
                }
                else {
                    parser = new HtmlUtils(new HtmlTreeBuilder());
                }
                // The new head uses the owner document's parser, so tag case follows its settings.
                // A detached element gets a fresh HTML parser instead.
                head = new Element(parser.tagSet().valueOf("head", null, namespace, parser.settings.preserveTagCase), html.baseUri(), null);
                html.addChildren(0, head);
                break;
            }
            if (head.nameIs("head")) {
                break;
            }
            head = head.nextElementSibling();
        }
        // Only the first title inside head counts.
        final Element titleElement = (Element) Singletons.descendants(head, Element.class).filter(new ElementMatcher(Document.titleEvaluator, head, 0)).findFirst().orElse(null);
        String title = "";
        if (titleElement != null) {
            title = StringUtils.normaliseWhitespace(titleElement.text()).trim();
        }
        // The head title is always added, even when empty, ahead of each h1 text in document
        // order.
        titles.add(title);
        final ArrayList headings = ElementSelector.select(document, "h1");
        final int size = headings.size();
        int i = 0;
        while (i < size) {
            final Object heading = headings.get(i);
            i++;
            titles.add(((Element) heading).text());
        }
        final ListBuilder builtTitles = titles.build();
        if (!builtTitles.isEmpty()) {
            final ListIterator iterator = builtTitles.listIterator(0);
            titleLoop: while (iterator.hasNext()) {
                final String text = (String) iterator.next();
                final String lowerCase = text.toLowerCase(Locale.ROOT);
                // Lowercase with the root locale, collapse whitespace runs, then strip. Example: "
                // Site   DOWN " becomes "site down".
                final String normalized = TextUtils2.strip(new Regex("\\s+").replace(lowerCase, " ")).toString();
                // a title is a marker when it equals a known one or contains a known part
                if (!SiteMarkers.unavailableTitles.contains(normalized)) {
                    final List parts = SiteMarkers.unavailableTitleParts;
                    // With no parts listed, only exact title matches count.
                    if (parts.isEmpty()) {
                        continue;
                    }
                    final Iterator partIterator = parts.iterator();
                    do {
                        if (!partIterator.hasNext()) {
                            continue titleLoop;
                        }
                    } while (!TextUtils2.containsText(normalized, (CharSequence) partIterator.next(), false));
                }
                LogConfig.logger.getClass();
                Logger3.logEntry(new Object[0]);
                return new ErrorResult2("Site unavailable", null, AuthError.Server, null, null, null, null, 122);
            }
        }
        // The login check runs only with checkLogin. A path with "/login/", or a body with the
        // Cyrillic phrase or id="login", means the session expired.
        if (!checkLogin || (!TextUtils2.containsText(path, "/login/", false) && !TextUtils2.containsText(string, "\u0412\u0445\u043e\u0434 \u043d\u0430 \u0441\u0430\u0439\u0442", false) && !TextUtils2.containsText(string, "id=\"login\"", false))) {
            return new SuccessResult(new Payload(string, path));
        }
        LogConfig.logger.getClass();
        Logger3.logEntry(new Object[0]);
        return new ErrorResult2("Session expired", null, AuthError.AuthExpired, null, null, null, null, 122);
    }
}
