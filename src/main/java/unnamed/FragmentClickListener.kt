package unnamed

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.teltano.povarenok.R
import kotlinx.coroutines.launch

/** A fragment's button; actionId 5 is the login dialog's submit, the only one the tree has. */
class FragmentClickListener(
    private val actionId: Int,
    private val fragment: LoginDialogFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val binding = fragment.binding ?: return
        val username = binding.loginUsername.text?.toString().orEmpty().trim()
        val password = binding.loginPassword.text?.toString().orEmpty()
        // An empty field is named before anything is sent.
        val emptyField = when {
            username.isEmpty() -> R.string.login_error_empty_username
            password.isEmpty() -> R.string.login_error_empty_password
            else -> null
        }
        if (emptyField != null) {
            binding.loginError.text = fragment.getString(emptyField)
            binding.loginError.visibility = View.VISIBLE
            return
        }
        binding.loginError.visibility = View.GONE
        binding.loginProgress.visibility = View.VISIBLE
        binding.loginButton.isEnabled = false
        fragment.lifecycleScope.launch { fragment.LoginContinuation2(username, password) }
    }
}
