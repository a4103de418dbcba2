/*
 * Exposes one shared serializer instance whose descriptor is a single primitive descriptor of the
 * int kind, built once.
 */
package unnamed;

public final class IntSerializer implements Serializer {
    public static final IntSerializer INSTANCE = new IntSerializer();
    public static final PrimitiveDescriptor intDescriptor = new PrimitiveDescriptor(
            "kotlin.Int", PrimitiveKinds.INT);

    @Override
    public final Intrinsics2 getDescriptor() {
        return intDescriptor;
    }
}
