/*
 * Applies one int value to a target object when run, with the kind choosing the target type. Kind
 * 0 sets a MaterialButton's icon size, kind 1 passes the value to a vk method, and other kinds
 * hand it to a SideSheetBehavior together with its referenced view.
 */
package unnamed;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

public final class ViewRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    /**
     * Argument order is value, kind, target, unlike the field order.
     */
    public ViewRunnable(int i, int i2, Object obj) {
        this.kind = i2;
        this.target = obj;
        this.value = i;
    }

    public final void run() {
        int i = this.value;
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                MaterialButton materialButton = (MaterialButton) obj;
                int[] iArr = MaterialButton.R;
                materialButton.setIconSize(i);
                return;
            case 1:
                ((vk) obj).I(i);
                return;
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) obj;
                Reference reference = sideSheetBehavior.s;
                View view = reference != null ? (View) reference.get() : null;
                // If the reference is null or cleared, the run does nothing.
                if (view != null) {
                    sideSheetBehavior.z(view, i, false);
                    return;
                }
                return;
        }
    }
}
