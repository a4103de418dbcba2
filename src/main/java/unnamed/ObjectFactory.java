/*
 * Exposes the no-argument DefaultObject constructor as a Kotlin zero-argument function reference
 * through the INSTANCE singleton. Each invoke creates a new DefaultObject.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ObjectFactory extends FunctionReference2 implements Function0 {
    public final static ObjectFactory INSTANCE;

    static {
        INSTANCE = new ObjectFactory(0, DefaultObject.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final Object invoke() {
        Object defaultObject = new DefaultObject();
        return defaultObject;
    }

    public ObjectFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
