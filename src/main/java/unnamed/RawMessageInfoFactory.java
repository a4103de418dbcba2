package unnamed;

public final class RawMessageInfoFactory implements MessageInfoSource {
    public static final RawMessageInfoFactory INSTANCE = new RawMessageInfoFactory(0);

    // Kind 0 reads message info from message classes; any other kind supports no type
    public final int kind;

    public RawMessageInfoFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final MessageSchemaInfo messageInfoFor(Class clazz) {
        // Callers should check isSupported first, since a nonzero kind throws here.
        switch (this.kind) {
            case 0: {
                MessageSchemaInfo info = null;
                if (MessageBase.class.isAssignableFrom(clazz)) {
                    try {
                        MessageBase messageBase = MessageBase.defaultInstance(clazz.asSubclass(MessageBase.class));
                        info = (MessageSchemaInfo) messageBase.newMessage(3);
                    } catch (Exception e) {
                        ErrorReporter.warn("Unable to get message info for ".concat(clazz.getName()), e);
                    }
                } else {
                    Checks.throwIllegalArgument("Unsupported message type: ".concat(clazz.getName()));
                }
                return info;
            }
            default:
                throw new IllegalStateException("This should never be called.");
        }
    }

    @Override
    public final boolean isSupported(Class messageType) {
        switch (this.kind) {
            case 0:
                return MessageBase.class.isAssignableFrom(messageType);
            default:
                return false;
        }
    }
}
