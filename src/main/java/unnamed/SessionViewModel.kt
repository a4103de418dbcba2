/*
 * Holds login and refresh state for the session screen. isAdmissible checks a query against the
 * session cookie, the session's cookbook slug and the suggestion repository. scheduleRefresh
 * starts a refresh tagged with a version token, cancelling the previous refresh, and hands the
 * work to RefreshSessionTask. loadProfile applies the identity from a loaded session.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SessionViewModel(
    private val sessionManager: AuthSessionManager,
    private val cookbookRepository: CookbookRepository2,
    val repository: SuggestionRepository,
) : ViewModel() {
    val authRepository: AuthSessionManager get() = sessionManager
    /** True while the start's session check runs (set by MainActivity's first draw). */
    @JvmField var loadingState = false
    val isRefreshing = MutableStateFlow(false)

    var refreshFlag = false
    var refreshJob: Job? = null
    var version = 0
    private val _isLoggedIn = MutableStateFlow(false)
    val isLoggedIn: StateFlow<Boolean> = _isLoggedIn.asStateFlow()

    /**
     * Any exception other than cancellation is logged and counts as not admissible, so the method
     * returns false.
     */
    suspend fun isAdmissible(query: String): Boolean = try {
        when {
            query.isBlank() || !sessionManager.hasSessionCookie() -> false
            sessionManager.session.fetchCookbookSlug() != query -> false
            !repository.isSuggested(query) -> false
            !sessionManager.hasSessionCookie() -> false
            else -> sessionManager.session.fetchCookbookSlug() == query
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        LogConfig.instance.logWtf()
        false
    }

    fun scheduleRefresh(reset: Boolean) {
        // Newer requests supersede older ones; the token identifies the latest.
        val token = version + 1
        version = token
        // Two quick calls move version from 0 to 1 and then to 2, and the second call cancels the
        // first job, so this method keeps at most one refresh running.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            refreshEligibility(reset, token)
        }
    }

    suspend fun refreshEligibility(reset: Boolean, token: Int) = RefreshSessionTask(this, reset, token)()

    /** Reads the signed-in user's name and cookbook from the site's home page. */
    suspend fun loadProfile() {
        // If loadSession returns null, the current identity is left unchanged.
        sessionManager.loadSession()?.let { sessionManager.applyIdentity(it) }
    }
}
