/*
 * Shared empty header map: it has no names, isEmpty is always true, and get returns null for any
 * name but throws on a null one.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public final class dg0 implements HeaderMap {
    public static final dg0 INSTANCE = new dg0();

    @Override
    public final Set names() {
        return BlankSet.INSTANCE;
    }

    @Override
    public final List get(String str) {
        str.getClass();
        return null;
    }

    @Override
    public final boolean isEmpty() {
        return true;
    }

    @Override
    public final String toString() {
        return "Headers " + BlankSet.INSTANCE;
    }
}
