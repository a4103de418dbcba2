/*
 * Holder that pairs a name string with its PayloadData.
 */
package unnamed;

public final class NamedPayload {
    public final String name;
    public final PayloadData payload;

    public NamedPayload(String name, PayloadData payload) {
        this.name = name;
        this.payload = payload;
    }
}
