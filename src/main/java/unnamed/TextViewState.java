/*
 * Holder that pairs a TextView with an AppContextHolder.
 */
package unnamed;

import android.widget.TextView;

public final class TextViewState {
    public final TextView view;
    public final AppContextHolder state;

    public TextViewState(TextView textView, AppContextHolder state) {
        this.view = textView;
        this.state = state;
    }
}
