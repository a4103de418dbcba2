/*
 * Immutable pair of a rubric list and a canPersist flag, with value-based equality, hashing and
 * text form.
 */
package unnamed;

import java.util.List;

public final class FetchedRubrics {
    public final List rubrics;
    public final boolean canPersist;

    public FetchedRubrics(boolean canPersist, List rubrics) {
        this.rubrics = rubrics;
        this.canPersist = canPersist;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FetchedRubrics)) {
            return false;
        }
        FetchedRubrics fetchedRubrics = (FetchedRubrics) obj;
        // Equal only when the lists are equal and the flags match; a null rubrics list throws
        // here.
        return this.rubrics.equals(fetchedRubrics.rubrics) && this.canPersist == fetchedRubrics.canPersist;
    }

    @Override
    public final int hashCode() {
        // Combines as 31 times the list hash plus the Boolean hash, which is 1231 for true and
        // 1237 for false.
        int hashCode = this.rubrics.hashCode() * 31;
        return Boolean.hashCode(this.canPersist) + hashCode;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FetchedRubrics(rubrics=");
        sb.append(this.rubrics);
        sb.append(", canPersist=");
        sb.append(this.canPersist);
        sb.append(')');
        return sb.toString();
    }
}
