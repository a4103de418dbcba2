package unnamed;

/**
 * Decompiled-shape name for Kotlin's compiled coroutine frame
 * (kotlin.coroutines.jvm.internal.ContinuationImpl): subclasses keep a suspended call's state and
 * re-enter it from invokeSuspend.
 */
public abstract class Continuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Continuation(kotlin.coroutines.Continuation completion) {
        super(completion);
    }
}
