/*
 * Failure outcome that wraps a Payload2 and compares, hashes and prints through it, so two
 * failures holding equal payloads are equal and share a hash code.
 */
package unnamed;

public final class DocumentFailure implements DocumentOutcome {

    public final Payload2 value;

    public DocumentFailure(Payload2 value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DocumentFailure)) return false;
        DocumentFailure that = (DocumentFailure) other;

        // A null value makes equals and hashCode throw NullPointerException.
        if (!value.equals(that.value)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return "Failure(result=" + value + ")";
    }
}
