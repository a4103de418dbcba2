/*
 * End-icon delegate for a password field. It holds the attached EditText and shows an eye icon, or
 * a caller-supplied icon, that is always visible. It reports the icon as checked whenever the text
 * is not masked by PasswordTransformationMethod. setEditText and onAttach both refresh the icon
 * state, and clicks go to a ClickDispatcher built with this delegate.
 */
package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.teltano.povarenok.R;

public final class PasswordToggleDelegate extends EndIconDelegate {
    public EditText editText;
    public int iconRes;
    public final ClickDispatcher clickListener;

    public PasswordToggleDelegate(EndIconLayout endIconView, int existingEndIconRes) {
        super(endIconView);
        iconRes = R.drawable.design_password_eye;
        clickListener = new ClickDispatcher(8, this);
        // A zero resource id means no icon was supplied, so the default eye drawable is kept.
        if (existingEndIconRes != 0) {
            iconRes = existingEndIconRes;
        }

    }

    @Override
    public final void setEditText(EditText input) {
        editText = input;
        refreshIconState();
    }

    @Override
    public final void maybeHidePassword() {
        // The input type is compared by exact equality, so a type with any other class or flag
        // bits set does not match and stays unmasked.
        if (editText != null && (editText.getInputType() == 16 || editText.getInputType() == 128 || editText.getInputType() == 144 || editText.getInputType() == 224)) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

    }

    @Override
    public final void hidePassword() {
        if (editText != null) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

    }

    @Override
    public final void onAttach() {
        refreshIconState();
    }

    @Override
    public final int getIconContentDescription() {
        return R.string.password_toggle_content_description;
    }

    @Override
    public final int getIconDrawableRes() {
        return iconRes;
    }

    @Override
    public final View.OnClickListener getIconClickListener() {
        return clickListener;
    }

    @Override
    public final boolean isIconVisible() {
        return true;
    }

    @Override
    public final boolean isIconChecked() {
        // Also true when no EditText is attached.
        return !(editText != null && editText.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
