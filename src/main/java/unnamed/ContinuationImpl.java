package unnamed;

/**
 * Decompiled-shape name for Kotlin's compiled coroutine frame
 * (kotlin.coroutines.jvm.internal.ContinuationImpl): subclasses keep a suspended call's state and
 * re-enter it from invokeSuspend.
 */
public abstract class ContinuationImpl extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ContinuationImpl(kotlin.coroutines.Continuation completion) {
        super(completion);
    }
}
