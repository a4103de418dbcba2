/*
 * Runnable that carries out one of two deferred view actions: setting a typeface and style on a
 * TextView, or calling O on a BottomSheetBehavior with a view and an int. Which action runs is
 * fixed by the constructor used and recorded in kind. run casts payload and view back to the types
 * that constructor stored.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class FontApplyRunnable implements Runnable {
    /**
     * 0 from the TextView constructor and 1 from the BottomSheetBehavior one; run treats any value
     * other than 0 as the bottom-sheet case.
     */
    public final int kind;
    public final View view;
    public final Object payload;
    public final int value;

    public FontApplyRunnable(TextView textView, Typeface typeface, int i) {
        this.kind = 0;
        this.view = textView;
        this.payload = typeface;
        this.value = i;
    }

    public FontApplyRunnable(BottomSheetBehavior bottomSheetBehavior, View view, int i) {
        this.kind = 1;
        this.payload = bottomSheetBehavior;
        this.view = view;
        this.value = i;
    }

    @Override
    public final void run() {
        View view = this.view;
        int i = this.value;
        Object obj = this.payload;
        switch (this.kind) {
            case 0:
                TextView textView = (TextView) view;
                Typeface typeface = (Typeface) obj;
                VariationCache variationCache = FontVariationHelper.cache;
                String fontVariationSettings = textView.getFontVariationSettings();
                // Variation settings are cleared before the typeface change and restored afterwards.
                if (!TextUtils.isEmpty(fontVariationSettings)) {
                    FontVariationHelper.setFontVariation(textView, null);
                }
                // value is the style passed with the typeface, for example a bold or italic flag.
                textView.setTypeface(typeface, i);
                if (!TextUtils.isEmpty(fontVariationSettings)) {
                    FontVariationHelper.setFontVariation(textView, fontVariationSettings);
                    break;
                }
                break;
            // Reached for kind 1, or any value other than 0; the boolean argument passed to O is
            // always false.
            default:
                ((BottomSheetBehavior) obj).O(view, i, false);
                break;
        }
    }
}
