/*
 * Content made of blocks (text, smiles, images and empty blocks), serialized through
 * FragmentsTypeAdapter. isBlank checks whether anything visible is present. toPlainText flattens
 * the blocks into one string, turning empty blocks into line breaks and smiles into their catalog
 * text. Equality and hashing delegate to the fragments list.
 */
package unnamed;

import com.google.gson.annotations.JsonAdapter;
import kotlin.NoWhenBranchMatchedException;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

@JsonAdapter(FragmentsTypeAdapter.class)
public final class RichText {
    public final List<ContentBlock> fragments;

    public RichText(List<ContentBlock> fragments) {
        this.fragments = fragments;
    }

    /** True when there is no block at all (blank text still counts as a block). */
    public final boolean isEmpty() {
        return fragments.isEmpty();
    }

    // Smiles, images and non-blank text make the content non-blank.
    public final boolean isBlank() {
        List<ContentBlock> fragments = this.fragments;
        if (!fragments.isEmpty()) {
            for (ContentBlock contentBlock : fragments) {
                // Blank text and any block type other than the three named are skipped, so a list
                // made only of EmptyBlock items counts as blank.
                if (!(contentBlock instanceof SmileBlock) && !(contentBlock instanceof ImageBlock)
                        && (!(contentBlock instanceof TextValue) || TextUtils2.isBlank(((TextValue) contentBlock).value))) {
                    continue;
                }
                return false;
            }
        }
        return true;
    }

    public final String toPlainText() {
        StringBuilder builder = new StringBuilder();
        List<ContentBlock> fragments = this.fragments;
        Iterator<ContentBlock> iterator = fragments.iterator();
        int index = 0;

        while (iterator.hasNext()) {
            ContentBlock fragment = iterator.next();
            int nextIndex = index + 1;
            Character nextChar = null;
            // index counts fragments so the code can look ahead; a negative value means the int
            // count overflowed, and that is reported through ArrayLists.
            if (index < 0) {
                ArrayLists.throwIndexOverflow();
                throw null;
            }

            if (fragment instanceof TextValue) {
                builder.append(((TextValue) fragment).value);
            } else if (EqualityUtil.areEqual(fragment, EmptyBlock.INSTANCE)) {
                builder.append('\n');
            } else if (fragment instanceof SmileBlock) {
                List smiles = SmileCatalog.smiles;
                String smileCode = ((SmileBlock) fragment).code;
                LinkedHashMap smilesByCode = SmileCatalog.smilesByCode;
                // Codes are looked up in lower case with the root locale, so "Smile" and "SMILE"
                // both search for "smile". A catalog smile whose text is blank prints its code
                // instead.
                String normalizedCode = smileCode.toLowerCase(Locale.ROOT);
                SmileEntry smile = (SmileEntry) smilesByCode.get(normalizedCode);
                if (smile != null) {
                    String text = smile.text;
                    if (TextUtils2.isBlank(text)) {
                        text = smile.code;
                    }
                    builder.append(text);
                } else {
                    // Unknown smile: dropped, with the spacing between its neighbours fixed up.
                    Object nextFragment = ListUtils.getOrNull(nextIndex, fragments);
                    TextValue nextText = nextFragment instanceof TextValue ? (TextValue) nextFragment : null;
                    if (nextText != null) {
                        String nextValue = nextText.value;
                        if (nextValue != null && nextValue.length() != 0) {
                            nextChar = nextValue.charAt(0);
                        }
                    }

                    Character lastChar = TextUtils2.lastCharOrNull(builder);
                    // Trace: when the dropped smile sits between two spaces, as in "a " + unknown
                    // + " b", the builder's trailing space is deleted, so the result is "a b"
                    // rather than a double space.
                    if (lastChar == null || lastChar.charValue() != ' ' || nextChar == null
                            || nextChar.charValue() != ' ') {
                        Character lastResolvedChar = TextUtils2.lastCharOrNull(builder);
                        // When both neighbours are non-whitespace, as in "a" + unknown + "b", one
                        // space is inserted to give "a b"; at the start or end of the text nothing
                        // is added.
                        if (lastResolvedChar != null && !EqualityUtil.isWhitespace(lastResolvedChar)
                                && nextChar != null && !EqualityUtil.isWhitespace(nextChar)) {
                            builder.append(' ');
                        }
                    } else {
                        builder.deleteCharAt(builder.length() - 1);
                    }
                }
            } else if (!(fragment instanceof ImageBlock)) {
                throw new NoWhenBranchMatchedException();
            }
            index = nextIndex;
        }
        return builder.toString();
    }

    @Override
    public final String toString() {
        return "RichText(fragments=" + this.fragments + ')';
    }

    @Override
    public final int hashCode() {
        return this.fragments.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        // The same reference is equal at once; otherwise the other object must be a RichText with
        // an equal fragments list.
        if (this != other) {
            if (!(other instanceof RichText)) {
                return false;
            }

            RichText otherRichText = (RichText)other;
            if (!this.fragments.equals(otherRichText.fragments)) {
                return false;
            }
        }

        return true;
    }
}
