/*
 * Serializer for kotlin.ULong, exposed through one shared instance and a primitive descriptor of
 * LongKind.
 */
package unnamed;

public final class ULongSerializer implements ValueSerializer {
    public static final ULongSerializer INSTANCE = new ULongSerializer();

    public static final PrimitiveTypeDescriptor descriptor = CoroutineUtils.primitiveDescriptor("kotlin.ULong", LongKind.INSTANCE);

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

}
