/*
 * Builds the ordered proxy list for one connection address in the constructor and tracks progress
 * through it with nextProxyIndex, which starts at 0. proxies and socketAddresses start as the
 * shared EMPTY list; proxies is replaced before the constructor ends, while socketAddresses is not
 * assigned again here.
 */
package unnamed;

import java.net.Proxy;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/* Selects the proxies to try for a connection address. */
public final class ProxyRouteSelector {

    public final ConnectionAddress address;

    public final RouteStore routeDatabase;

    public final HttpCall call;

    public final boolean retryOnFailure;

    public List proxies;

    public List socketAddresses;

    public int nextProxyIndex;

    public final ArrayList deferredRoutes;

    /**
     * Routes waiting in deferredRoutes keep this true even after every proxy has been used.
     */
    public boolean hasNext() { return nextProxyIndex < proxies.size() || !deferredRoutes.isEmpty(); }

    public ProxyRouteSelector(ConnectionAddress address, RouteStore routeDatabase, HttpCall call, boolean retryOnFailure) {

        this.address = address;
        this.routeDatabase = routeDatabase;
        this.call = call;
        this.retryOnFailure = retryOnFailure;

        socketAddresses = proxies = EmptyListHolder.EMPTY;

        deferredRoutes = new ArrayList<>();

        // Without a host the connection is direct; otherwise the proxy selector
        // decides, falling back to a direct connection when it returns nothing.
        URI uri = address.url.toUri();

        List<Proxy> list;

        if (uri.getHost() == null) {

            list = ImmutableLists.immutableListOf(new Proxy[]{Proxy.NO_PROXY});

        } else {

            List<Proxy> proxiesOrNull = address.proxySelector.select(uri);

            if (proxiesOrNull != null && !proxiesOrNull.isEmpty()) {

                // The selector's proxies keep the order it returned them in.
                list = ImmutableLists.toImmutableList(proxiesOrNull);

            } else {

                list = ImmutableLists.immutableListOf(new Proxy[]{Proxy.NO_PROXY});
            }
        }

        proxies = list;

        nextProxyIndex = 0;
    }
}
