/*
 * LinearLayout layout parameters whose constructors only forward to the matching superclass
 * constructors, adding no fields or behaviour.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ExtendedLayoutParams extends LinearLayout.LayoutParams {
    public ExtendedLayoutParams(int width, int height) {
        super(width, height);
    }

    /**
     * Reads layout attributes such as width, height, weight and gravity from XML.
     */
    public ExtendedLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ExtendedLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public ExtendedLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }
}
