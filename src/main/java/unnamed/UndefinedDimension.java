/*
 * Provides a shared b70 instance, UNDEFINED, whose toString returns Dimension.Undefined.
 */
package unnamed;

public final class UndefinedDimension extends b70 {
    public static final UndefinedDimension UNDEFINED = new UndefinedDimension();

    @Override
    public String toString() {
        return "Dimension.Undefined";
    }
}
