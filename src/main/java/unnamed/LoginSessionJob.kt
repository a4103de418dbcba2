package unnamed

import android.app.Activity
import android.view.View
import com.teltano.povarenok.feature.auth.LoginActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resumes a stored site session on the login screen: the site's home page is read again; a session
 * it still knows closes the screen as logged in, else the form is given back.
 */
class LoginSessionJob(
    private val activity: LoginActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = activity.authRepository
        val status = withContext(Dispatchers.IO) { repository.refreshSessionCoroutine(true) }
        if (status is LoginOk || status is LoginUnconfirmed) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
            return
        }
        val binding = activity.binding as ActivityLoginBinding
        binding.loginProgress.visibility = View.GONE
        binding.loginButton.isEnabled = true
    }
}
