/*
 * Holds the login dialog's views as final fields filled straight from the constructor. Dialog code
 * reaches the username and password inputs, the button, the error text and the progress bar
 * without lookups.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Views of dialog_login.
 */
public final class DialogLoginBinding implements ViewBindingBase {
    public final LinearLayout root;
    public final MaterialButton loginButton;
    public final TextView loginError;
    public final TextInputEditText loginPassword;
    public final ProgressBar loginProgress;
    public final TextInputEditText loginUsername;

    /**
     * Nothing is checked. loginPassword and loginUsername share a type, so swapping those two
     * arguments still compiles.
     */
    public DialogLoginBinding(LinearLayout root, MaterialButton loginButton, TextView loginError,
            TextInputEditText loginPassword, ProgressBar loginProgress, TextInputEditText loginUsername) {
        this.root = root;
        this.loginButton = loginButton;
        this.loginError = loginError;
        this.loginPassword = loginPassword;
        this.loginProgress = loginProgress;
        this.loginUsername = loginUsername;
    }

    /**
     * A covariant return: callers get the LinearLayout without the cast that the View returned by
     * DetailViews' getRoot would need.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
