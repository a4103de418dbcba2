/*
 * Serializable mutable holder for one int, whose string form is just the number.
 */
package unnamed;

import java.io.Serializable;

public final class ElementWrapper implements Serializable {

    public int element;

    @Override
    public final String toString() {
        return String.valueOf(element);
    }
}
