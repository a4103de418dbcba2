/*
 * ZERO is assigned in the static block rather than as a constant, so reading it loads the class
 * and runs ElementDescriptor.DEFAULT.prepare() once.
 */
package unnamed;

public abstract class ZeroDefaults {
    public static final int ZERO;
    
    static {
        ZERO = 0;
        ElementDescriptor.DEFAULT.prepare();
    }
}
