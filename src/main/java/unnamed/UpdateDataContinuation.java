/*
 * Resumption frame for CacheVersionSource.checkVersion: u stores the resumed result, marks label
 * and re-enters checkVersion with this same frame.
 */
package unnamed;

public final class UpdateDataContinuation extends b00 {
    int label;
    Object result;
    Object savedState;
    final CacheVersionSource this$0;

    public UpdateDataContinuation(CacheVersionSource cacheVersionSource, b00 continuation) {
        super(continuation);
        this.this$0 = cacheVersionSource;
    }

    @Override
    public final Object u(Object result) {
        this.result = result;
        // Sets only the top bit, leaving the lower bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.checkVersion(null, false, this);
    }
}
