/*
 * accepts returns true only for PrecomputedText instances, so null and plain strings are rejected;
 * the int goes unchanged to the superclass.
 */
package unnamed;

import android.text.PrecomputedText;

public final class PrecomputedTextChecker extends RecipeDetailIntents {
    public PrecomputedTextChecker(int i) {
        super(i);
    }

    @Override
    public final boolean accepts(CharSequence text) {
        if (!(text instanceof PrecomputedText)) {
            return false;
        }
        return true;
    }
}
