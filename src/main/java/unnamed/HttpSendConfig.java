/*
 * Holds the send interceptors of one configuration, in a new list for each instance, and a shared
 * attribute key named "HttpSend" that carries this class's type info.
 */
package unnamed;

import java.util.ArrayList;

public final class HttpSendConfig {
    public final ArrayList interceptors;

    public final static IndexedLambda NO_OP = new IndexedLambda(22);

    public final static AttributeKey LOGGER;

    static {
        RawValue kotlinClass = ReflectionHelper.typeOf(HttpSendConfig.class);
        TypeRef type;
        // Creating the type reference may throw. In that case the TypeInfo is built with the class
        // and a null type.
        try {
            type = ReflectionHelper.createSimpleType(HttpSendConfig.class);
        } catch (Throwable e) {
            type = null;
        }

        TypeInfo typeInfo = new TypeInfo(kotlinClass, type);
        LOGGER = new AttributeKey("HttpSend", typeInfo);
    }

    {
        this.interceptors = new ArrayList();
    }
}
