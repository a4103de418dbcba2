package unnamed;

/** Host matching for in-app links: a host is in a domain when it is the domain or a subdomain of it. */
public final class ContextRunner {
    private ContextRunner() {
    }

    public static boolean matchesDomain(String host, String domain) {
        return host.equals(domain) || host.endsWith("." + domain);
    }
}
