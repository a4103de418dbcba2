/*
 * Builds an s30 whose map starts with every entry of another s30; the int constructor ignores its
 * argument.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class ei1 extends s30 {
    public ei1(s30 extras) {
        super();
        LinkedHashMap linkedHashMap = extras.a;
        this.a.putAll(linkedHashMap);
    }

    public ei1(int n) {
        this(r30.b);
    }
}
