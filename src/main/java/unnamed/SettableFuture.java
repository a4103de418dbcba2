/*
 * Future completed by set: a compare-and-swap from no value stores the value, or NULL_VALUE for
 * null, and then completes the future; later sets return false.
 */
package unnamed;

public final class SettableFuture extends FutureBase {
    public final boolean set(Object value) {
        value = value == null ? FutureBase.NULL_VALUE : value;
        if (FutureBase.ATOMIC_HELPER.casValue(this, null, value)) {
            FutureBase.complete(this);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean setException(Throwable throwable) {
        throw null;
    }
}
