package unnamed;

import android.view.View;
import android.widget.TextView;

/** Small view helpers of the recipe screen and its block binders. */
public final class ViewHelpers {
    private ViewHelpers() {
    }

    /** VISIBLE when visible, GONE otherwise. */
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Shows the text, or hides the view when the text is null or blank. */
    public static void setTextOrHide(TextView view, CharSequence text) {
        setText(view, text);
    }

    /** Shows the text, or hides the view when the text is null or blank. */
    public static void setText(TextView view, CharSequence text) {
        boolean shown = text != null && !TextUtils2.isBlank(text);
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown) {
            view.setText(text);
        }
    }
}
