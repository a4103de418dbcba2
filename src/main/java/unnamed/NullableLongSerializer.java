package unnamed;

public final class NullableLongSerializer extends NullableSerializer {
    /**
     * One shared instance built over BuiltinSerializers.LONG.
     */
    public static final NullableLongSerializer DEFAULT = new NullableLongSerializer(BuiltinSerializers.LONG);

    public NullableLongSerializer(Serializer kSerializer) {
        super(kSerializer);
    }
}
