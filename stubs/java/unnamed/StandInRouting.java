// Stand-in routing (not part of the app's own logic): the one setting that points the app's site
// and backend traffic at the stand-ins of stubs/server/standins/StandIns.java.
//
// Setting: the system property `povarenok.standins=<sitePort>,<backendPort>` (e.g. 8180,8181).
// Without it nothing changes: the code's own URLs are used as they are. With it:
//  - requests for the site's hosts and its login host go to http://127.0.0.1:<sitePort>, same path
//    and query (the interceptor added by route()); the response carries the original URL again, so
//    parsers and redirect checks see the site's URLs; the update host's (metadata and APKs, the
//    paths under /downloads/) go to the site stand-in the same way;
//  - cookies the site stand-in sets are stored in the app's cookie jar under the site's host, so
//    the PHPSESSID check and the cookie sync work as against the site;
//  - BackendConfig.baseUrl() is http://127.0.0.1:<backendPort>.
// Wiring, where the shared OkHttp clients are built (ProviderFactory): the base client gets
// interceptor(), the cookie client's jar is cookieJar(jar); or route() on a built client/builder.
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class StandInRouting {
    public static final String PROPERTY = "povarenok.standins";
    private static final String LOCAL = "127.0.0.1";
    // The site and login hosts as the code names them (CommonUtils, LoginContinuation).
    private static final String SITE_ORIGIN = "https://www.povarenok.ru";
    private static final Set<String> SITE_HOSTS = Set.of("www.povarenok.ru", "povarenok.ru");
    private static final String LOGIN_HOST = "login.mediafort.ru";
    // The host of the update metadata and APKs (UpdateMetadataUrl, UpdateMetadataFetcher).
    private static final String UPDATE_HOST = "updates.example";

    private StandInRouting() {
    }

    private static Integer port(int index) {
        String value = System.getProperty(PROPERTY);
        if (value == null || value.isBlank()) return null;
        String[] parts = value.split(",");
        return index < parts.length ? Integer.valueOf(parts[index].trim()) : null;
    }

    public static Integer sitePort() {
        return port(0);
    }

    /** The backend stand-in's base URL, or null without the setting. */
    public static String backendUrl() {
        Integer port = port(1);
        return port == null ? null : "http://" + LOCAL + ":" + port;
    }

    /** The routing interceptor; without the setting one that passes requests on unchanged. */
    public static Interceptor interceptor() {
        Integer port = sitePort();
        return port == null ? chain -> chain.proceed(chain.request()) : new Rewriter(port);
    }

    /** The cookie jar to give a routed client: `jar` itself without the setting. */
    public static CookieJar cookieJar(CookieJar jar) {
        Integer port = sitePort();
        return port == null || jar instanceof SiteCookieJar ? jar : new SiteCookieJar(jar, port);
    }

    /** The client itself without the setting; else a copy that sends the site's traffic to the stand-in. */
    public static OkHttpClient route(OkHttpClient client) {
        Integer port = sitePort();
        if (port == null) return client;
        OkHttpClient.Builder builder = client.newBuilder();
        boolean routed = false;
        for (Interceptor interceptor : client.interceptors()) {
            routed |= interceptor instanceof Rewriter;
        }
        if (!routed) builder.addInterceptor(new Rewriter(port));
        CookieJar jar = client.cookieJar();
        if (jar != CookieJar.NO_COOKIES && !(jar instanceof SiteCookieJar)) {
            builder.cookieJar(new SiteCookieJar(jar, port));
        }
        return builder.build();
    }

    /**
     * The same for a client being built: adds the routing to the builder and gives it `jar` (null:
     * leave the builder's jar alone), wrapped so the stand-in's cookies are kept under the site's host.
     */
    public static OkHttpClient.Builder route(OkHttpClient.Builder builder, CookieJar jar) {
        Integer port = sitePort();
        if (port == null) {
            if (jar != null) builder.cookieJar(jar);
            return builder;
        }
        boolean routed = false;
        for (Interceptor interceptor : builder.interceptors()) {
            routed |= interceptor instanceof Rewriter;
        }
        if (!routed) builder.addInterceptor(new Rewriter(port));
        if (jar != null) builder.cookieJar(jar instanceof SiteCookieJar ? jar : new SiteCookieJar(jar, port));
        return builder;
    }

    static boolean isStandIn(HttpUrl url, int port) {
        return url.host().equals(LOCAL) && url.port() == port;
    }

    /** The URL a stand-in URL stands for: /login/... the login host, /downloads/... the update host, the rest the site. */
    static HttpUrl original(HttpUrl url, int port) {
        if (!isStandIn(url, port)) return url;
        String host = url.encodedPath().startsWith("/login/") ? LOGIN_HOST
                : url.encodedPath().startsWith("/downloads/") ? UPDATE_HOST : HttpUrl.get(SITE_ORIGIN).host();
        return url.newBuilder().scheme("https").host(host).port(443).build();
    }

    static final class Rewriter implements Interceptor {
        private final int port;

        Rewriter(int port) {
            this.port = port;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = request.url();
            if (!SITE_HOSTS.contains(url.host()) && !url.host().equals(LOGIN_HOST) && !url.host().equals(UPDATE_HOST)) {
                return chain.proceed(request);
            }
            HttpUrl local = url.newBuilder().scheme("http").host(LOCAL).port(port).build();
            Response response = chain.proceed(request.newBuilder().url(local)
                    .header("X-Site-Origin", SITE_ORIGIN).build());
            Request last = response.request();
            return response.newBuilder().request(last.newBuilder().url(original(last.url(), port)).build()).build();
        }
    }

    /** Keeps the stand-in's cookies in the app's jar under the site's host. */
    static final class SiteCookieJar implements CookieJar {
        private final CookieJar delegate;
        private final int port;

        SiteCookieJar(CookieJar delegate, int port) {
            this.delegate = delegate;
            this.port = port;
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            if (!isStandIn(url, port)) {
                delegate.saveFromResponse(url, cookies);
                return;
            }
            HttpUrl site = HttpUrl.get(SITE_ORIGIN + url.encodedPath());
            List<Cookie> mapped = new ArrayList<>();
            for (Cookie cookie : cookies) {
                Cookie.Builder builder = new Cookie.Builder().name(cookie.name()).value(cookie.value())
                        .path(cookie.path()).hostOnlyDomain(site.host());
                if (cookie.persistent()) builder.expiresAt(cookie.expiresAt());
                if (cookie.httpOnly()) builder.httpOnly();
                mapped.add(builder.build());
            }
            delegate.saveFromResponse(site, mapped);
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            HttpUrl original = original(url, port);
            return delegate.loadForRequest(original.host().equals(LOGIN_HOST) ? original
                    : original.newBuilder().scheme("https").build());
        }
    }
}
