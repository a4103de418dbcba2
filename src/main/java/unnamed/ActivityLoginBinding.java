/*
 * Holds the login screen's views: username and password inputs, the login button, an error text, a
 * forgot-password text, a progress bar, a scroll view and a toolbar.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Views of activity_login.
 */
public final class ActivityLoginBinding implements ViewBindingBase {
    public final LinearLayout root;
    public final MaterialButton loginButton;
    public final TextView loginError;
    public final TextView loginForgotPassword;
    public final TextInputEditText loginPassword;
    public final ProgressBar loginProgress;
    public final ScrollView loginScroll;
    public final MaterialToolbar loginToolbar;
    public final TextInputEditText loginUsername;

    /**
     * loginPassword and loginUsername are both TextInputEditText and sit apart in the parameter
     * list, so a caller that swaps them still compiles; after root, the order follows the field
     * names alphabetically.
     */
    public ActivityLoginBinding(LinearLayout root, MaterialButton loginButton, TextView loginError,
            TextView loginForgotPassword, TextInputEditText loginPassword, ProgressBar loginProgress,
            ScrollView loginScroll, MaterialToolbar loginToolbar, TextInputEditText loginUsername) {
        this.root = root;
        this.loginButton = loginButton;
        this.loginError = loginError;
        this.loginForgotPassword = loginForgotPassword;
        this.loginPassword = loginPassword;
        this.loginProgress = loginProgress;
        this.loginScroll = loginScroll;
        this.loginToolbar = loginToolbar;
        this.loginUsername = loginUsername;
    }

    /**
     * Returns the first constructor argument, typed LinearLayout so callers need no cast.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
