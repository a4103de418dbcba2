/*
 * Returns an EnumAdapter for enum types and null for any other type, so that other factories can
 * handle them.
 */
package unnamed;

public class EnumTypeAdapterFactory implements AdapterFactory {
    @Override
    public final ValueAdapter create(GsonParser gson, TypeTokenWrapper typeToken) {
        Class rawType = typeToken.rawType;
        if (Enum.class.isAssignableFrom(rawType) && rawType != Enum.class) {
            // A constant that has its own body belongs to an anonymous subclass whose isEnum is
            // false, so the adapter uses the superclass, which is the enum type.
            return new EnumAdapter(!rawType.isEnum() ? rawType.getSuperclass() : rawType);
        }
        return null;
    }
}
