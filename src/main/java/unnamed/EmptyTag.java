/*
 * Exposes one shared EmptyTag instance, a TagBase subclass that adds no members.
 */
package unnamed;

public final class EmptyTag extends TagBase {
    public static final EmptyTag instance = new EmptyTag();
}
