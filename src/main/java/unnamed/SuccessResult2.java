/*
 * Wraps one RecipeDocument as a DocumentOutcome with value semantics. Equality and hash come from
 * the document alone, and toString prints it as "Success(metadata=...)".
 */
package unnamed;

public final class SuccessResult2 implements DocumentOutcome {
    public final RecipeDocument metadata;

    public SuccessResult2(RecipeDocument metadata) {
        this.metadata = metadata;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof SuccessResult2)) {
                return false;
            }
            SuccessResult2 success = (SuccessResult2) o;
            return this.metadata.equals(success.metadata);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.metadata.hashCode();
    }

    @Override
    public final String toString() {
        return "Success(metadata=" + this.metadata + ")";
    }
}
