/*
 * Holds the suspended state of ItemSyncer.processItems: the resume result, a step label and saved
 * locals. Resuming stores the result and re-enters processItems with this object.
 */
package unnamed;

public final class ResultContinuation extends Continuation {
    Object result;
    int label;
    Object local0;
    Object local1;
    Object local2;
    Object local3;
    Object local4;
    final ItemSyncer syncer;

    public ResultContinuation(ItemSyncer syncer, Continuation continuation) {
        super(continuation);
        this.syncer = syncer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this call as a resume carrying existing state rather than a
        // fresh call.
        this.label = (this.label | 0x80000000);
        return this.syncer.processItems(null, this);
    }
}
