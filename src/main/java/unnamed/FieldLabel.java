/*
 * Field kinds, each flagged with whether it holds a list; only the two vector kinds do.
 */
package unnamed;

public enum FieldLabel {

    SCALAR(false),

    VECTOR(true),

    PACKED_VECTOR(true),

    MAP(false);

    private final boolean isList;

    FieldLabel(boolean isList) {
        this.isList = isList;
    }

}
