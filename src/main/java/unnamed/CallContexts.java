/*
 * Defines two attribute keys; the client-config key carries type information for ClientConfig that
 * is resolved once in the static initializer.
 */
package unnamed;

public abstract class CallContexts {
    public static final AttributeKey callContextKey =
            new AttributeKey("call-context");
    public static final TypedKey clientConfigKey;

    static {
        KClassRef type = ReflectionHelper.getKClass(ClientConfig.class);
        KTypeRef kotlinType = null;
        try {
            // Catching Throwable means even Errors raised while resolving the type are swallowed
            // instead of failing class initialization.
            kotlinType = ReflectionHelper.typeOf(ClientConfig.class, TypeProjection.STAR);
        } catch (Throwable e) {
            // the full type stays unset when it cannot be resolved
        }
        TypeInfo typeInfo = new TypeInfo(type, kotlinType);
        clientConfigKey = new TypedKey("client-config", typeInfo);
    }

}
