package unnamed;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/** Decompiled-shape name for Material's BottomSheetDialog, with its behavior as a field. */
public final class MenuBottomSheet extends BottomSheetDialog {
    public BottomSheetBehavior behavior;

    public MenuBottomSheet(Context context, int theme) {
        super(context, theme);
    }

    public void ensureBehavior() {
        behavior = getBehavior();
    }
}
