package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Decompiled-shape name for Material's BottomSheetDialogFragment, with the members the sections
 * sheet uses in that shape: the shown dialog, the two-argument view creation and DialogFragment's
 * dismiss.
 */
public abstract class BaseFragment extends BottomSheetDialogFragment {
    /** The sheet's dialog, as DialogFragment's own field (the one onCreateDialog made). */
    public Dialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new MenuBottomSheet(requireContext(), getTheme());
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /** DialogFragment's dismissInternal: dismiss() or, allowing state loss, dismissAllowingStateLoss(). */
    public void dismissInternal(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }
}
