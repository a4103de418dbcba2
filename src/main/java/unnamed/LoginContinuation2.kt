/*
 * Runs a login on the IO dispatcher, then updates the dialog. On success it records that and
 * closes; otherwise it shows the message for the returned status.
 */
package unnamed

import android.widget.ProgressBar
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LoginDialogFragment.LoginContinuation2(username: String, password: String) {
    val repository = loginHelper
    val loginResult = withContext(Dispatchers.IO) { repository.login(username, password) }
    // If the view was destroyed while the login ran, the binding is null and the result is
    // dropped.
    val current = this.binding ?: return
    (current.loginProgress as ProgressBar).visibility = 8
    (this.binding!!.loginButton as MaterialButton).isEnabled = true
    if (loginResult == LoginStatus.SUCCESS) {
        this.loginSuccess = true
        this.dismiss()
        return
    }
    (this.binding!!.loginError as TextView).text = getString(loginResult.userMessage())
    (this.binding!!.loginError as TextView).visibility = 0
}
