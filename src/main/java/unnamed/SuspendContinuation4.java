/*
 * Continuation for a suspended getVersion call on source: invokeSuspend stores the resumed result,
 * marks label, and re-enters getVersion with this object so it continues from its saved label.
 */
package unnamed;

public final class SuspendContinuation4 extends ContinuationImpl {

    final CacheVersionSource source;

    Object L$0;
    Object result;
    int label;

    public SuspendContinuation4(CacheVersionSource source, ContinuationImpl $completion) {
        super($completion);
        this.source = source;
    }

    @Override
    public Object invokeSuspend(Object $result) {
        result = $result;
        // sign bit marks this call as a resumption
        label |= Integer.MIN_VALUE;
        return source.getVersion(this);
    }

}
