/*
 * Applies a received Typeface to the stored view, with kind choosing which view class it is
 * treated as.
 */
package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

public final class TypefaceConsumer implements ValueConsumer {
    public final int kind;
    public final TextView view;
    public TypefaceConsumer(TextView view, int kind) {
        this.view= view;
        this.kind =kind;
    }

    @Override
    public void accept(Object value) {
        // 0 means StyledButton, 1 StyledTextView, and any other value StyledEditText; a view of
        // the wrong class fails with ClassCastException.
        switch (kind) {
            case 0:
                StyledButton.applyTypeface((StyledButton) view, (Typeface) value);
                break;
            case 1:
                StyledTextView.applyTypeface((StyledTextView) view, (Typeface) value);
                break;
            default:
                StyledEditText.applyTypeface((StyledEditText) view, (Typeface) value);
                break;
        }
    }
}
