/*
 * Base for continuations that may only run without a coroutine context: construction fails unless
 * the sink is null or uses the empty context, and getContext always reports that empty context.
 */
package unnamed;

public abstract class RestrictedSuspendContext extends ContinuationImplBase {
    public RestrictedSuspendContext(ResultSink resultSink) {
        super(resultSink);
        if (resultSink != null && resultSink.getContext() != EmptyContext.INSTANCE) {
            CollectionFactory.throwIllegalArgument("Coroutines with restricted suspension must have EmptyCoroutineContext");
            throw null;
        }
    }

    @Override
    public final f20 getContext() {
        return EmptyContext.INSTANCE;
    }
}
