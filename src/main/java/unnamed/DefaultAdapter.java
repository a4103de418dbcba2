package unnamed;

public final class DefaultAdapter extends SerializerAdapter {
    /**
     * Shared instance backed by ULongSerializer.INSTANCE. The constructor also accepts other
     * serializers.
     */
    public static final DefaultAdapter INSTANCE = new DefaultAdapter(ULongSerializer.INSTANCE);

    public DefaultAdapter(Serializer serializer) {
        super(serializer);
    }
}
