/*
 * Singleton that wraps the UIntSerializer instance in a SerializerWrapper; the constructor accepts
 * any other TypeSerializer too.
 */
package unnamed;

public final class SharedScopeHolder extends SerializerWrapper {
    public static final SharedScopeHolder INSTANCE = new SharedScopeHolder(UIntSerializer.INSTANCE);

    public SharedScopeHolder(TypeSerializer typeSerializer) {
        super(typeSerializer);
    }
}
