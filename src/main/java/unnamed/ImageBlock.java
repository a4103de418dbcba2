/*
 * Value object for an image in rich content. Equality and hash come from the URL alone, so two
 * blocks with the same URL are interchangeable.
 */
package unnamed;

/** An image in RichText, by its absolute URL. */
public final class ImageBlock implements ContentBlock {
    public final String url;

    public ImageBlock(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageBlock && url.equals(((ImageBlock) o).url);
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }

    @Override
    public String toString() {
        return "Image(url=" + url + ")";
    }
}
