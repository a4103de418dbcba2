/*
 * Builds bottom-sheet menu rows and formats string resources, both through one stored context.
 * createMenuItem returns a clickable horizontal row holding a single-line label, indented by its
 * depth. getString formats a resource with the given arguments. The one-argument constructor keeps
 * the application context, while the two-argument one keeps the context exactly as passed.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltano.povarenok.R;

import java.util.Arrays;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BottomSheetHelper {
    public final Context appContext;

    public BottomSheetHelper(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * The left padding grows with depth as (depth + 1) × spacing_xl, so depth 0 gives one step and
     * depth 2 gives three. The row is match-parent wide and menu_item_height tall.
     */
    public LinearLayout createMenuItem(String text, int depth) {
        Context context = appContext;
        int spacingXl = context.getResources().getDimensionPixelSize(R.dimen.spacing_xl);
        int spacingXs = context.getResources().getDimensionPixelSize(R.dimen.spacing_xs);
        int dimensionPixelSize2 = context.getResources().getDimensionPixelSize(R.dimen.menu_item_spacing);
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, linearLayout.getContext().getResources().getDimensionPixelSize(R.dimen.menu_item_height));
        layoutParams.bottomMargin = dimensionPixelSize2;
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(0);
        linearLayout.setPadding((depth * spacingXl) + spacingXl, spacingXs, spacingXl, spacingXs);
        linearLayout.setBackgroundResource(R.drawable.bottom_sheet_item_background);
        linearLayout.setClickable(true);
        linearLayout.setFocusable(true);

        TextView textView = new TextView(context);
        // Zero width with weight 1 lets the label take all the row width left after padding;
        // together with one max line and end ellipsizing, long text is cut with an ellipsis
        // instead of wrapping.
        textView.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        textView.setText(text);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextAppearance(R.style.TextAppearance_Povareshka_Subtitle);
        linearLayout.addView(textView);

        return linearLayout;
    }

    // get string with format arrays

    public String getString(int resId, Object... formatArgs) {
        // The format arguments are copied into a new array before being handed to the context's
        // formatter.
        Object[] copyOf = Arrays.copyOf(formatArgs, formatArgs.length);
        String string = appContext.getString(resId, copyOf);
        // getClass() throws a NullPointerException if the formatted string is null, so callers
        // never receive null.
        string.getClass();

        return string;
    }

    /**
     * Unlike the one-argument constructor, this one stores the given context without converting it
     * to the application context.
     */
    public BottomSheetHelper(Context context, boolean flag) {
        appContext = context;
    }
}
