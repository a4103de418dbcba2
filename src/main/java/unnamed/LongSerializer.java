/*
 * Singleton serializer whose single static descriptor names the primitive kotlin.Long kind and is
 * shared by every caller.
 */
package unnamed;

public final class LongSerializer implements Serializer {
    public static final LongSerializer INSTANCE = new LongSerializer();
    public static final PrimitiveDescriptor DESCRIPTOR = new PrimitiveDescriptor("kotlin.Long", PrimitiveKinds.LONG);

    public LongSerializer() {
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }
}
