package unnamed

import android.app.Activity
import android.view.View
import android.widget.Toast
import com.teltano.povarenok.R
import com.teltano.povarenok.feature.auth.LoginActivity

class LoginContinuation(
    private val activity: LoginActivity,
    private val username: String,
    private val password: String
) {
    suspend fun invoke() {
        val repository = activity.authRepository
        // The login call runs on the IO context; the UI updates below wait for its result.
        val result = runOn(WorkContexts.IO) {
            repository.login(username, password)
        }

        // Progress is hidden and the button re-enabled on every outcome.
        activity.binding.progress.visibility = View.GONE
        activity.binding.submitButton.isEnabled = true

        when (result) {
            LoginResult.Success -> {
                Toast.makeText(activity, activity.getString(R.string.login_success), Toast.LENGTH_SHORT).show()
                // RESULT_OK tells the caller that login succeeded before the screen closes.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
            else -> {
                // Any non-success result shows its message and keeps the screen open.
                activity.binding.errorText.text = activity.getString(errorMessageRes(result))
                activity.binding.errorText.visibility = View.VISIBLE
            }
        }
    }
}
