/*
 * Error case of a paging-style state that pairs an exception with the inherited boolean flag.
 */
package unnamed;

public final class ErrorState extends FlaggedState {
    public final Exception error;

    public ErrorState(Exception error) {
        // Always passes false, which `toString` reports as endOfPaginationReached.
        super(false);
        this.error = error;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ErrorState)) {
            return false;
        }
        ErrorState errorState = (ErrorState) obj;
        // Both the flag and the exception must be equal; the exception's own `equals` decides the
        // exception part.
        if (errorState.enabled != this.enabled || !this.error.equals(errorState.error)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.error.hashCode() + Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return "Error(endOfPaginationReached=" + this.enabled + ", error=" + this.error + ")";
    }
}
