package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.WindowInsetsCompat;

/**
 * A view's bottom margin as first laid out; the bottom system-bar inset is added to it on each
 * insets pass, so repeated passes never accumulate.
 */
public final class InitialMargins {
    public final int bottomMargin;

    public InitialMargins(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public WindowInsetsCompat apply(View view, WindowInsetsCompat insets) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.bottomMargin = bottomMargin + insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
            view.setLayoutParams(margins);
        }
        return insets;
    }
}
