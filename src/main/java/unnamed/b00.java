package unnamed;

/**
 * Obfuscated name of Kotlin's compiled coroutine frame
 * (kotlin.coroutines.jvm.internal.ContinuationImpl); {@link #u} is its invokeSuspend.
 */
public abstract class b00 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public b00(kotlin.coroutines.Continuation completion) {
        super(completion);
    }

    /** invokeSuspend */
    public abstract Object u(Object result);

    @Override
    protected final Object invokeSuspend(Object result) {
        return u(result);
    }
}
