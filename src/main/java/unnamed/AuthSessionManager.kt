/*
 * Keeps the user's povarenok.ru login, held as a PHPSESSID cookie in the persistent cookie jar,
 * and ties it to the app's backend. Status queries combine that cookie with the stored username
 * and the hasSession flag, while checkSession briefly waits for a status pushed on events. Ending
 * a session cancels the "povarenok-auth-renewal" work, reports the end to the backend under
 * loginMutex and always emits a status afterwards. retryUntilReady, also under loginMutex, gives
 * up when requestCounter has moved on, flushes any stored session end and links the cookbook
 * profile for an unconfirmed login. parseUser reads the display name and cookbook slug from a site
 * page.
 */
package unnamed

import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.teltano.povarenok.core.backend.BackendMeResponse
import com.teltano.povarenok.core.backend.LinkPovarenokRequest
import com.teltano.povarenok.core.backend.LinkPovarenokResponse
import java.util.UUID
import com.teltano.povarenok.core.backend.PovarenokLoginDiagnostics
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.jsoup.Jsoup

class AuthSessionManager(
        val session: SessionRepository,
        val cookieJar: PersistentCookieJar,
        val authApi: CookieSync,
        val prefs: RequestClient,
        val retryPolicy: AccountSyncManager,
        val tokenRefresher: SessionEndStore,
        private val sessionEvents: TelegramCheckoutRepository,
        private val profileSync: PremiumAccessManager,
        val workManager: SessionCache,
        val scope: CoroutineScope,
        val httpClient: Logger2,
) {
    private val stateFlow: Lazy<MainActivityState2> = lazy { MainActivityState2(this) }
    /**
     * With no replay and one extra buffer slot that drops the oldest value, emit never suspends,
     * and a collector only sees statuses emitted after it subscribes.
     */
    private val channel =
            MutableSharedFlow<AuthStatus>(
                    replay = 0,
                    extraBufferCapacity = 1,
                    onBufferOverflow = BufferOverflow.DROP_OLDEST
            )
    /** Session statuses as they change; the main screen shows the login dialog on an expired one. */
    val events = channel.asSharedFlow()
    val refreshMutex = Mutex()
    /**
     * Serialises handleSessionExpired and retryUntilReady, so a profile link never runs while an
     * expiry is being reported.
     */
    private val loginMutex = Mutex()

    /**
     * Bumped on each handleSessionExpired before it takes loginMutex; retryUntilReady compares its
     * requestId against this value and stops if they differ.
     */
    val requestCounter = AtomicLong()

    /**
     * Set only by checkSession; getAuthStatus reports LoginOk only while this is true and a cookie
     * exists.
     */
    @Volatile var hasSession: Boolean = false

    init {
        session.linkRepository = this
    }

    /** Read by the app's start to reschedule the renewal. */
    @JvmField val sessionCache: SessionCache = workManager

    /** Signs in to the site account (see [LoginSubmitContinuation]). */
    suspend fun login(username: String, password: String): LoginStatus =
        LoginSubmitContinuation(username, password, this)()

    /** Links the site account to this app's backend user (LinkPovarenokRequest). */
    suspend fun verifyProfile(slug: String, username: String, profileUrl: String, reason: LinkType): AuthResult<LinkPovarenokResponse> {
        // Each call gets a fresh random UUID, so two attempts to link the same account carry
        // different request ids.
        val request = LinkPovarenokRequest(
            slug, username, profileUrl, reason, UUID.randomUUID().toString(),
            AccountSyncManager.APP_VERSION_NAME, AccountSyncManager.APP_VERSION_CODE,
        )
        return retryPolicy.linkPovarenok(request)
    }

    /** Renews the site session in the background (called by AuthRenewalWorker). */
    suspend fun renewSession(): RenewSessionResult = RenewSessionCoroutine(this).run()

    /** The session cookie's expiry, from which the next renewal is scheduled. */
    fun getRenewalAt(): Long? = getSessionExpiry()

    /**
     * Updates the in-memory name and slug and signals a refresh right away, but the save runs on
     * the session's own scope and is not awaited, so it may finish after this returns.
     */
    fun applyIdentity(identity: ParsedIdentity) {
        val displayName = identity.displayName
        val cookbookSlug = identity.cookbookSlug
        // The two flags keep a restore from storage from overwriting the name and slug set here.
        session.loggedOut = true
        session.clearing = true
        session.username = displayName
        session.cookbookSlug = cookbookSlug
        session.emitRefresh()
        session.ensureInitialized()
        session.coroutineScope.launch { session.saveIdentity(displayName, cookbookSlug) }
        // A missing slug is only logged as a warning; the name is still applied.
        if (identity.cookbookSlug != null) {
            AppLog.debug()
            return
        }
        AppLog.warn()
    }

    suspend fun syncSession() {
        authApi.collectCookies()
        AppLog.debug()
    }

    /**
     * The renewal work is cancelled before the cookies are cleared, so a renewal already queued
     * does not find a half-cleared session.
     */
    suspend fun stopAuthRenewal() {
        workManager.workManager.cancelUniqueWork("povarenok-auth-renewal")
        authApi.clearCookies()
        session.clearSession()
        session.restart()
    }

    suspend fun handleSessionExpired(reason: SessionEndReason, message: String?, callback: suspend () -> Unit) {
        // Incremented before waiting for the lock, so any retryUntilReady queued behind this call
        // holds an older id and returns without doing anything.
        requestCounter.incrementAndGet()
        loginMutex.withLock {
            try {
                withContext(NonCancellable) { message?.let { ReportUserContinuation(this@AuthSessionManager, reason, it)() } }
                retryPolicy.resetSession()
                // The stored session end is cleared only when the backend accepts the report;
                // otherwise it stays for runRefreshCycle to send later.
                val valid = awaitSessionValidation(reason, message, null)
                if (valid) {
                    tokenRefresher.clearSessionEnd()
                }
            } finally {
                // The callback must run even when the caller is cancelled.
                withContext(NonCancellable) { callback() }
            }
        }
    }

    suspend fun getAuthStatus(): AuthStatus {
        val loggedIn = hasSessionCookie()
        val username = session.fetchUsername()
        // A PHPSESSID cookie counts as LoginOk only once checkSession has set hasSession; a cookie
        // alone gives LoginUnconfirmed, with an empty name if none is stored.
        if (loggedIn && hasSession) return LoginOk(username)
        if (loggedIn && username != null) return LoginUnconfirmed(username)
        if (loggedIn) return LoginUnconfirmed(username.orEmpty())
        // With no cookie, a stored name gives LoginUnknown; with neither, ResultNone.
        if (username != null) return LoginUnknown(username)
        return ResultNone
    }

    suspend fun refreshSession() {
        val username = session.fetchUsername()
        val slug = session.fetchCookbookSlug()
        expireSession(username, slug)
    }

    /**
     * Returns LoginUnknown whether or not the backend report succeeds; the same status is emitted
     * on events, which also ends a checkSession that is waiting.
     */
    suspend fun expireSession(username: String?, slug: String?): AuthStatus {
        workManager.workManager.cancelUniqueWork("povarenok-auth-renewal")
        handleSessionExpired(
                reason = SessionEndReason.SESSION_EXPIRED,
                message = slug,
                callback = { channel.emit(LoginUnknown(username)) }
        )
        return LoginUnknown(username)
    }

    suspend fun isLoggedInWithRefresh(force: Boolean): Boolean {
        // Without a cookie this returns false before switching to the IO dispatcher.
        if (!hasSessionCookie()) {
            return false
        }
        val status =
                withContext(Dispatchers.IO) {
                    // A forced check goes through checkSession and can wait up to 5 seconds for an
                    // emitted status.
                    if (force) checkSession() else getAuthStatus()
                }
        return status is LoginOk || status is LoginUnconfirmed
    }

    /** Logged in by the stored status, without asking the site again. */
    suspend fun isLoggedIn(): Boolean = isLoggedInWithRefresh(false)

    fun hasSessionCookie(): Boolean {
        val url = "https://www.povarenok.ru/".toHttpUrl()
        return cookieJar.loadForRequest(url).any { it.name == "PHPSESSID" }
    }

    fun logLoginDiagnostics(
        username: String,
        failureType: LoginFailureType,
        siteErrorCode: String?,
        failureDiagnostics: PovarenokLoginDiagnostics,
    ) {
        // Fire-and-forget: the report is launched on scope and this returns at once, with the
        // login cut to 256 characters.
        if (!BackendConfig.isEnabled()) return
        scope.launch {
            retryPolicy.queueLoginFailure(
                login = username.take(256),
                failureType = failureType,
                siteError = siteErrorCode,
                diagnostics = failureDiagnostics,
            )
        }
    }

    suspend fun awaitSessionValidation(
            reason: SessionEndReason,
            username: String?,
            slug: String?
    ): Boolean {
        // With the backend off there is nothing to report, so callers treat the end as handled and
        // clear it.
        if (!BackendConfig.isEnabled()) return true
        return try {
            val result =
                    withTimeoutOrNull(3000L) {
                        sessionEndCoroutine2(reason, username, slug)
                    }
            // A timeout (null after 3000 ms), an ErrorResult2 or any non-cancellation exception
            // all give false; only a SuccessResult gives true.
            when (result) {
                null -> {
                    AppLog.warn()
                    false
                }
                is ErrorResult2 -> {
                    AppLog.warn()
                    false
                }
                is SuccessResult<*> -> true
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the caller's coroutine still stops instead of reading
            // false.
            throw e
        } catch (e: Exception) {
            AppLog.error()
            false
        }
    }

    suspend fun runRefreshCycle(): Boolean {
        // No stored session end counts as success. If the stored one cannot be reported, it is
        // kept and false is returned, so callers skip their backend calls.
        val pending = tokenRefresher.loadSessionEnd() ?: return true
        val valid = awaitSessionValidation(pending.reason, pending.userId, pending.clientEventId)
        if (!valid) return false
        retryPolicy.resetSession()
        tokenRefresher.clearSessionEnd()
        return true
    }

    fun getSessionExpiry(): Long? {
        val url = "https://www.povarenok.ru/".toHttpUrl()
        val cookie =
                cookieJar
                        .loadForRequest(url)
                        .firstOrNull { it.name == "PHPSESSID" }
                        ?: return null
        // OkHttp gives expiresAt in epoch milliseconds; a non-persistent cookie has no real
        // expiry, so no renewal time is returned.
        return if (cookie.persistent) cookie.expiresAt else null
    }

    suspend fun retryUntilReady(
            reason: LinkType,
            requestId: Long,
            shouldRetry: Boolean
    ) {
        loginMutex.withLock {
            // A newer request has started; this one is stale.
            if (requestId != requestCounter.get()) {
                AppLog.debug()
                return
            }
            if (!BackendConfig.isEnabled()) {
                AppLog.debug()
                return
            }
            val status = getAuthStatus()
            // A LoginOk status returns with no backend call. LoginUnknown or ResultNone only
            // flushes the pending session end and then fetches the backend user, ignoring the
            // result.
            if (status !is LoginUnconfirmed) {
                if (status !is LoginOk) {
                    if (runRefreshCycle()) {
                        retryPolicy.fetchMe()
                    }
                }
                return
            }
            if (!runRefreshCycle()) return
            val username = session.fetchUsername()
            val slug = session.fetchCookbookSlug()
            // Linking needs both the stored name and the slug; if either is blank, nothing is
            // sent.
            if (username.isNullOrBlank() || slug.isNullOrBlank()) {
                AppLog.debug()
                return
            }
            val profileUrl = "https://www.povarenok.ru/book/$slug/"
            try {
                val result =
                        withTimeoutOrNull(3000L) {
                            verifyProfile(slug, username, profileUrl, reason)
                        }
                if (result == null) {
                    AppLog.warn()
                    return
                }
                // A failed link, or shouldRetry false, stops here without refreshing the backend
                // user.
                if (result !is SuccessResult<*> || !shouldRetry) return
                val meResult = retryPolicy.fetchMe()
                if (meResult is SuccessResult) {
                    val response: BackendMeResponse = meResult.value
                    profileSync.handleMeResponse(response)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AppLog.error()
            }
        }
    }

    suspend fun checkSession(): AuthStatus {
        // Set from the cookie before anything else, so the fallback getAuthStatus below reports
        // LoginOk whenever the cookie exists.
        hasSession = hasSessionCookie()
        if (!hasSession) return getAuthStatus()
        val status =
                withTimeoutOrNull(5000L) {
                    events.first()
                }
        if (status != null) return status
        return getAuthStatus()
    }

    companion object {
        fun parseUser(html: String): ParsedIdentity? {
            val doc = Jsoup.parse(html, "")
            val userInfo = doc.selectFirst(".user-name")?.text()
            if (userInfo != null) {
                // The name is whatever follows the greeting and its whitespace, up to the end of
                // the text, trimmed; a greeting followed by "cook42 " yields "cook42", and an
                // empty result gives null.
                val displayName =
                        Regex("Здравствуйте,\\s+(.+)$")
                                .find(userInfo)
                                ?.groupValues
                                ?.getOrNull(1)
                                ?.trim()
                                ?.takeIf { name -> name.isNotEmpty() }
                if (displayName != null) {
                    val bookHref =
                            doc.selectFirst(".user-nav-wrap a[href*=/book/]")?.attr("href")
                    // The slug is the single path segment after /book/, ending at /, ?, # or the
                    // end of the string. "/book/cook42/?p=2" gives "cook42", while a bare "/book/"
                    // matches nothing and leaves the slug null.
                    val bookRegex = Regex("/book/([^/?#]+)(?:/|$|\\?|#)")
                    var cookbookSlug: String? = null
                    if (bookHref != null) {
                        cookbookSlug = bookRegex.find(bookHref)?.groupValues?.getOrNull(1)
                    }
                    // An identity is returned even without a slug; null comes only when no name is
                    // found.
                    return ParsedIdentity(displayName, cookbookSlug, bookHref)
                }
            }
            return null
        }
    }
}
