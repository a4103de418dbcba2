/*
 * Immutable pair of a name and its entry value, both stored as given.
 */
package unnamed;

public final class NamedValue {
    public final String name;
    public final EntryValue value;

    public NamedValue(String name, EntryValue value) {
        this.name = name;
        this.value = value;
    }
}
