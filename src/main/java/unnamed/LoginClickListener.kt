/*
 * Handles the login screen's two buttons. Id 1 opens the password recovery page in an external
 * viewer. Any other id checks the form, shows progress, disables the button and starts
 * LoginContinuation in the activity's lifecycle scope with the entered username and password.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.teltano.povarenok.R
import com.teltano.povarenok.feature.auth.LoginActivity
import kotlinx.coroutines.launch

/** The login screen's buttons: 0 submits the form, 1 opens the login host's page to recover the password. */
class LoginClickListener(
    private val activity: LoginActivity,
    private val actionId: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (actionId == 1) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(LOGIN_PAGE_URL)))
            return
        }
        // The activity's binding must be an ActivityLoginBinding; the cast throws otherwise.
        val binding = activity.binding as ActivityLoginBinding
        // The username is trimmed and the password is not, so spaces in a password are kept.
        val username = binding.loginUsername.text?.toString().orEmpty().trim()
        val password = binding.loginPassword.text?.toString().orEmpty()
        // An empty field is named before anything is sent.
        val emptyField = when {
            // The username is checked first: when both fields are empty, only the username message
            // is shown.
            username.isEmpty() -> R.string.login_error_empty_username
            password.isEmpty() -> R.string.login_error_empty_password
            else -> null
        }
        if (emptyField != null) {
            binding.loginError.text = activity.getString(emptyField)
            binding.loginError.visibility = View.VISIBLE
            return
        }
        binding.loginError.visibility = View.GONE
        binding.loginProgress.visibility = View.VISIBLE
        // The button is disabled so that a second tap cannot start another login while this one
        // runs.
        binding.loginButton.isEnabled = false
        // The coroutine belongs to lifecycleScope, so it is cancelled if the activity is
        // destroyed.
        activity.lifecycleScope.launch { LoginContinuation(activity, username, password).invoke() }
    }

    companion object {
        private const val LOGIN_PAGE_URL = "https://login.mediafort.ru/login/"
    }
}
