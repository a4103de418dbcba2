package unnamed;

/**
 * Decompiled-shape name for Kotlin's compiled suspend lambda
 * (kotlin.coroutines.jvm.internal.SuspendLambda, internal to the Kotlin standard library, so
 * Kotlin code reaches it through this class).
 */
public abstract class SuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda {
    public SuspendLambda(int arity, kotlin.coroutines.Continuation completion) {
        super(arity, completion);
    }
}
