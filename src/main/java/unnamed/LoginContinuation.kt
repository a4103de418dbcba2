/*
 * Signs a user in from the login screen. LoginContinuation runs the repository login off the main
 * thread and shows its outcome. LoginSubmitContinuation posts the credentials form, turns the
 * response or exception into a LoginStatus and, on success, sets up the session. As it goes, the
 * submit path records failedStep, responseCode and contentType, so each failure logs diagnostics
 * for the step it reached. A successful login also reschedules or cancels background renewal and
 * launches a readiness retry with a new generation number.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.widget.Toast
import androidx.work.ExistingWorkPolicy
import com.teltano.povarenok.R
import com.teltano.povarenok.core.backend.PovarenokLoginDiagnostics
import com.teltano.povarenok.feature.auth.LoginActivity
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.Request

class LoginContinuation(
    private val activity: LoginActivity,
    private val username: String,
    private val password: String
) {
    /**
     * The login runs on the IO dispatcher. withContext then resumes on the caller's context, where
     * progress is hidden and the button re-enabled before any outcome is shown.
     */
    suspend fun invoke() {
        val repository = activity.authRepository
        val result = withContext(Dispatchers.IO) {
            repository.login(username, password)
        }

        (activity.binding as ActivityLoginBinding).loginProgress.visibility = View.GONE
        (activity.binding as ActivityLoginBinding).loginButton.isEnabled = true

        // Only SUCCESS closes the screen, with RESULT_OK. Every other status keeps the screen open
        // and shows the message from userMessage().
        when (result) {
            LoginStatus.SUCCESS -> {
                Toast.makeText(activity, activity.getString(R.string.login_success), Toast.LENGTH_SHORT).show()
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
            else -> {
                (activity.binding as ActivityLoginBinding).loginError.text = activity.getString(result.userMessage())
                (activity.binding as ActivityLoginBinding).loginError.visibility = View.VISIBLE
            }
        }
    }
}

internal class LoginSubmitContinuation(
    private val username: String,
    private val password: String,
    private val manager: AuthSessionManager
) {
    /**
     * Returns a LoginStatus instead of throwing for any Exception; only cancellation propagates.
     */
    suspend operator fun invoke(): LoginStatus {
        // failedStep moves through request, response_body, response and session_setup, so the
        // catch blocks can report how far the call got.
        var failedStep = "request"
        var responseCode: Int? = null
        var contentType: String? = null

        try {
            val requestBody = FormBody.Builder()
                .add("site", "povarenok")
                .add("backurl", "https://www.povarenok.ru/")
                .add("login", username)
                .add("password", password)
                .build()

            val request = Request.Builder()
                .url("https://login.mediafort.ru/login/submit/")
                .method("POST", requestBody)
                .header("User-Agent", USER_AGENT)
                .build()

            // execute() blocks until the response arrives. use closes the response whether the
            // block returns or throws.
            return manager.httpClient.newCall(request).execute().use { response ->
                failedStep = "response_body"
                responseCode = response.code
                val mediaType = response.body!!.contentType()
                // Only type/subtype is kept, so parameters such as charset are dropped before
                // normalising.
                contentType = LoginFailure.normalizeContentType(mediaType?.let { "${it.type}/${it.subtype}" })
                val responseBody = response.body!!.string()

                failedStep = "response"
                // A non-null failure from the code and body ends the login with its result, after
                // logging, and the session is left untouched.
                val loginFailure = LoginFailure.parse(response.code, responseBody, contentType)
                if (loginFailure != null) {
                    manager.logLoginDiagnostics(
                        username = username,
                        failureType = loginFailure.type,
                        siteErrorCode = loginFailure.siteError,
                        failureDiagnostics = loginFailure.diagnostics
                    )
                    return@use loginFailure.result
                }

                failedStep = "session_setup"
                manager.hasSession = false
                // If a session loads, its identity is applied. Otherwise the typed username is
                // kept in the session repository, a refresh is emitted and the username is
                // persisted.
                val session = withContext(Dispatchers.IO) { manager.loadSession() }
                if (session != null) {
                    manager.applyIdentity(session)
                } else {
                    val sessionRepository = manager.session
                    sessionRepository.loggedOut = true // the username now comes from memory, not from storage
                    sessionRepository.username = username
                    sessionRepository.emitRefresh()
                    sessionRepository.ensureInitialized()
                    // The persist runs in the repository's own scope and is not awaited, so
                    // SUCCESS can be returned before it finishes.
                    sessionRepository.coroutineScope.launch { sessionRepository.persistUsername(username) }
                }
                manager.session.updateRefreshTimestamp(System.currentTimeMillis())

                // Reschedule the background renewal, or cancel it when there is nothing to renew
                val renewalAt = manager.getRenewalAt()
                val renewalScheduler = manager.sessionCache
                // REPLACE swaps any scheduled renewal for one at the new time. A null renewal time
                // cancels the unique work instead, and nothing happens when there is no scheduler.
                if (renewalAt != null) {
                    renewalScheduler?.schedule(renewalAt, System.currentTimeMillis(), ExistingWorkPolicy.REPLACE)
                } else if (renewalScheduler != null) {
                    renewalScheduler.workManager.cancelUniqueWork("povarenok-auth-renewal")
                }

                val reason = LinkType.LOGIN
                // The incremented counter gives this retry a generation number newer than any
                // earlier one. The retry is launched in the manager's scope and not awaited.
                val generation = manager.requestCounter.incrementAndGet()
                manager.scope.launch { manager.retryUntilReady(reason, generation, true) }
                LoginStatus.SUCCESS
            }
        } catch (e: CancellationException) {
            // Rethrown so cancellation stops the coroutine instead of falling to the generic
            // Exception branch and being reported as UNEXPECTED_ERROR.
            throw e
        } catch (e: IOException) {
            AppLogger.tree.logDebug(e.javaClass.simpleName)
            // An IOException during session setup is reported as an internal error, because by
            // then the response had already been read and accepted.
            val loginFailure = if (failedStep == "session_setup") {
                LoginFailure(
                    LoginStatus.UNEXPECTED_ERROR,
                    LoginFailureType.UNEXPECTED_ERROR,
                    null,
                    PovarenokLoginDiagnostics("internal_error", failedStep, responseCode, contentType)
                )
            } else {
                // For example, a SocketTimeoutException at step request logs reason timeout and
                // returns TIMEOUT. Any unlisted IOException becomes network_io_error with
                // NETWORK_ERROR.
                val (failureReason, result) = when (e) {
                    is SocketTimeoutException -> "timeout" to LoginStatus.TIMEOUT
                    is UnknownHostException -> "dns_error" to LoginStatus.HOST_NOT_FOUND
                    is SSLException -> "tls_error" to LoginStatus.TLS_ERROR
                    is ConnectException -> "connection_error" to LoginStatus.NETWORK_ERROR
                    else -> "network_io_error" to LoginStatus.NETWORK_ERROR
                }
                LoginFailure(
                    result,
                    LoginFailureType.NETWORK_ERROR,
                    null,
                    PovarenokLoginDiagnostics(failureReason, failedStep, responseCode, contentType)
                )
            }
            manager.logLoginDiagnostics(
                username = username,
                failureType = loginFailure.type,
                siteErrorCode = null,
                failureDiagnostics = loginFailure.diagnostics
            )
            return loginFailure.result
        } catch (e: Exception) {
            // Any other exception, at any step, logs internal_error with the step reached and
            // returns UNEXPECTED_ERROR.
            AppLogger.tree.logDebug(e.javaClass.simpleName)
            manager.logLoginDiagnostics(
                username = username,
                failureType = LoginFailureType.UNEXPECTED_ERROR,
                siteErrorCode = null,
                failureDiagnostics = PovarenokLoginDiagnostics("internal_error", failedStep, responseCode, contentType)
            )
            return LoginStatus.UNEXPECTED_ERROR
        }
    }

    companion object {
        private const val USER_AGENT = "Mozilla/5.0 (Android) AppleWebKit/537.36 (KHTML, like Gecko) Chrome Mobile Safari"
    }
}
