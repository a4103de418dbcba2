/*
 * Completes a task's future once through set or setException, then drops its references. If this
 * object is collected first, finalize fails the still-pending future with the tag in its message.
 * Unless completion or cancellation was recorded, finalize also settles the delegate future with
 * null.
 */
package unnamed;

public final class FutureCompleter {
    /**
     * Set true by both set and setException, even when the future was already done.
     */
    public boolean completedOrCancelled;

    public SettableFuture delegateFuture;

    public CompletableTask futureRef;

    public Object tag;

    @Override
    public final void finalize() {
        CompletableTask completableTask = this.futureRef;
        if (completableTask != null) {
            BaseFuture future = completableTask.future;
            if (!future.isDone()) {
                future.setException(new CompleterException("The completer object was garbage collected - this future would otherwise never complete. The tag was: " + this.tag, 1));
            }
        }
        if (this.completedOrCancelled) {
            return;
        }
        SettableFuture settableFuture = this.delegateFuture;
        if (settableFuture != null) {
            settableFuture.set(null);
        }
    }

    public final void set(final Object o) {
        this.completedOrCancelled = true;
        final CompletableTask futureRef = this.futureRef;
        if (futureRef != null) {
            final TaskFuture future = futureRef.future;
            Object o2;
            if (o == null) {
                // A null result is stored as the BaseFuture.NULL marker, because a null value slot
                // means the future is not yet done.
                o2 = BaseFuture.NULL;
            }
            else {
                o2 = o;
            }
            // Only the caller that wins the compare-and-set completes the future and clears the
            // references; a future that is already done is left as is.
            if (BaseFuture.ATOMIC_HELPER.casValue(future, null, o2)) {
                BaseFuture.complete(future);
                this.tag = null;
                this.futureRef = null;
                this.delegateFuture = null;
            }
        }
    }

    public final void setException(final Throwable t) {
        this.completedOrCancelled = true;
        final CompletableTask futureRef = this.futureRef;
        // References are cleared only when this call actually set the exception.
        if (futureRef != null && futureRef.future.setException(t)) {
            this.tag = null;
            this.futureRef = null;
            this.delegateFuture = null;
        }
    }
}
