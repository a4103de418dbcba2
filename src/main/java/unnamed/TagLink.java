/*
 * Immutable name-and-URL pair implementing NamedLink, with value equality over both fields.
 */
package unnamed;

/** A titled link of a recipe page (a purpose, tag or taste under .article-tags). */
public final class TagLink implements NamedLink {
    private final String name;
    private final String url;

    public TagLink(String name, String url) {
        this.name = name;
        this.url = url;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        // This also rejects null and any other NamedLink type, so a different implementation with
        // the same name and url is never equal.
        if (!(o instanceof TagLink)) {
            return false;
        }
        TagLink other = (TagLink) o;
        return name.equals(other.name) && url.equals(other.url);
    }

    @Override
    public int hashCode() {
        // Combines both fields that equals compares, so equal links share a hash code.
        return name.hashCode() * 31 + url.hashCode();
    }

    @Override
    public String toString() {
        return "TagLink(name=" + name + ", url=" + url + ")";
    }
}
