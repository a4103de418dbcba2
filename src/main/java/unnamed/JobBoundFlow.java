/*
 * Flow view over a DraftCommentStore that forwards collection and current-value reads to it.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

public final class JobBoundFlow implements ValueSource, FlowSource, FusibleSource {
    public final DraftCommentStore delegate;
    private final JobParent job;

    public JobBoundFlow(DraftCommentStore delegate, RefreshJob job) {
        this.delegate = delegate;
        this.job = job;
    }

    @Override
    public Object collect(FlowCollector collector, ResultSink completion) {
        delegate.collect(collector, completion);
        // Reports suspension whatever the delegate's collect returned.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }

    @Override
    public Object getValue() {
        return delegate.getValue();
    }

    @Override
    public FlowSource fuse(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        // Fusing returns this only for capacity 0, 1 or -2 together with DROP_OLDEST: capacity 1
        // with DROP_OLDEST returns this, while capacity 64 goes to ChannelFactory.fuseStateFlow.
        return (capacity >= 0 && capacity < 2 || capacity == -2) && onBufferOverflow == BufferOverflow.DROP_OLDEST
                ? this
                : ChannelFactory.fuseStateFlow(this, context, capacity, onBufferOverflow);
    }


}
