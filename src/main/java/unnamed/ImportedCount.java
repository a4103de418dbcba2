/*
 * Import result that carries only a count; equality, hash and text form all depend on that count
 * alone.
 */
package unnamed;

public final class ImportedCount implements ImportResult {
    public final int count;

    public ImportedCount(int count) {
        this.count = count;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImportedCount)) {
            return false;
        }
        // Two results are equal exactly when their counts match, so Imported(3) equals any other
        // Imported(3).
        if (this.count == ((ImportedCount) obj).count) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.count);
    }

    @Override
    public final String toString() {
        return "Imported(count=" + this.count + ")";
    }
}
