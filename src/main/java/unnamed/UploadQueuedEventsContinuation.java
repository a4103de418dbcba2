/*
 * Holds the suspended state of AnalyticsQueueRepository.uploadQueuedEvents: the resumed result,
 * the label and the saved L$0.
 */
package unnamed;

public final class UploadQueuedEventsContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final AnalyticsQueueRepository this$0;

    public UploadQueuedEventsContinuation(AnalyticsQueueRepository analyticsQueueRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = analyticsQueueRepository;
    }

    @Override // unnamed.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Stores the result and sets label's sign bit, then calls uploadQueuedEvents again with
        // this object, so the call continues from the saved state.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.uploadQueuedEvents(null, this);
    }
}
