/*
 * Exposes a link as a display name paired with a URL string.
 */
package unnamed;

public interface NamedLink {
    String getName();

    String getUrl();
}
