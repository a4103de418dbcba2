/*
 * Value object pairing a back callback with its lifecycle owner. Two instances are equal when both
 * fields are equal, and the hash is callback hash times 31 plus owner hash, which matches equals.
 */
package unnamed;

public final class BackCallbackInfo {
    public final LifecycleHost owner;
    public final BackCallback callback;

    @Override
    public final boolean equals(Object other)
    {
        if (this != other) {
            if (other instanceof BackCallbackInfo) {
                BackCallbackInfo that = (BackCallbackInfo) other;
                if (EqualityUtil.areEqual(this.callback, that.callback) && this.owner.equals(that.owner)) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    @Override
    public final int hashCode()
    {
        return this.callback.hashCode() * 31 + this.owner.hashCode();
    }

    @Override
    public final String toString()
    {
        return "OnBackPressedCallbackInfo(callback=" + this.callback + ", owner=" + this.owner + ")";
    }

    public BackCallbackInfo(BackCallback callback, LifecycleHost owner)
    {
        // Makes a null callback fail here with NullPointerException; owner is stored without a
        // check.
        callback.getClass();
        this.callback = callback;
        this.owner = owner;
    }
}
