package unnamed

import android.content.Context
import android.os.Build
import com.teltano.povarenok.core.backend.AnonymousAuthRequest
import com.teltano.povarenok.core.backend.BackendApiClient
import com.teltano.povarenok.core.backend.BackendMeResponse
import com.teltano.povarenok.core.backend.BackendSession
import com.teltano.povarenok.core.backend.DeviceMetadataRequest
import com.teltano.povarenok.core.backend.LinkPovarenokRequest
import com.teltano.povarenok.core.backend.LinkPovarenokResponse
import com.teltano.povarenok.core.backend.PovarenokLoginDiagnostics
import com.teltano.povarenok.core.backend.PovarenokLoginFailureRequest
import com.teltano.povarenok.core.backend.QueuedLoginFailure
import java.time.Instant
import java.util.UUID
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The app's account on its own backend: the anonymous device session, calls made with a valid
 * session (renewed once on a refused token), and the account sync.
 *
 * [storage] is the StorageHolder the graph passes in; nothing here reads it.
 */
class AccountSyncManager(
    private val context: Context,
    private val sessionStore: BackendSessionStore,
    val apiClient: BackendApiClient,
    @Suppress("unused") private val storage: Any,
    val accountSyncCoordinator: SyncManager,
    private val loginFailures: LoginFailureStore,
    private val diagnosticsScheduler: BackendDiagnosticsScheduler,
) {
    private val sessionCache = BackendSessionCache(sessionStore)

    val backendClient: BackendApiClient get() = apiClient

    /** Registers this install with the backend and stores the session it returns. */
    suspend fun ensureAnonymousSession(now: Long): AuthResult<BackendSession> {
        val device = buildDeviceMetadata()
        val request = AnonymousAuthRequest(
            installId = sessionStore.ensureInstallId(),
            platform = device.platform,
            buildChannel = device.buildChannel,
            installSource = device.installSource,
            installerPackage = device.installerPackage,
            billingCountry = device.billingCountry,
            appVersionName = device.appVersionName,
            appVersionCode = device.appVersionCode,
            deviceManufacturer = device.deviceManufacturer,
            deviceModel = device.deviceModel,
            androidVersion = device.androidVersion,
            androidSdk = device.androidSdk,
        )
        return when (val result = withContext(Dispatchers.IO) { apiClient.authenticateAnonymously(request) }) {
            is SuccessResult -> {
                val session = BackendSession(result.value.userId, result.value.token)
                sessionStore.saveSession(session)
                sessionStore.recordHeartbeat(now)
                SuccessResult(session)
            }
            is ErrorResult2 -> result
        }
    }

    /**
     * Runs [block] with the stored session, creating one first when there is none. A refused token
     * (AuthExpired) is renewed once, shared with other callers that hold the same token, and the
     * block runs again with the new session.
     */
    suspend fun <T> withValidSession(block: suspend (BackendSession) -> AuthResult<T>): AuthResult<T> {
        val session = when (val current = sessionCache.fetchSession { CurrentTimeContinuation(this) }) {
            is SuccessResult -> current.value
            is ErrorResult2 -> return current
        }
        val result = block(session)
        if (result !is ErrorResult2 || result.errorType != AuthError.AuthExpired) return result
        return when (val renewed = sessionCache.fetchSessionForToken(session.token) { CurrentTimeContinuation(this) }) {
            is SuccessResult -> block(renewed.value)
            is ErrorResult2 -> renewed
        }
    }

    suspend fun <T> performSync(block: suspend (BackendSession) -> AuthResult<T>): AuthResult<T> = withValidSession(block)

    /**
     * The account, from the sync cache while it is fresh, else from the backend. Every fetch queues
     * the daily sync worker for when the next sync is due; KEEP leaves one already queued in place.
     */
    suspend fun fetchMe(forceRefresh: Boolean = false): AuthResult<BackendMeResponse> =
        accountSyncCoordinator.sync(forceRefresh, null) { daily, identity, failures ->
            LinkRequestLambda(this)(daily, identity, failures)
        }.also { diagnosticsScheduler.scheduleDiagnostics(accountSyncCoordinator.nextSyncDeadline()) }

    /** The daily sync the diagnostics worker runs. False asks for a retry. */
    suspend fun runScheduledSync(): Boolean {
        val result = fetchMe()
        return result is SuccessResult && !result.value.localApiUnavailable
    }

    suspend fun fetchBackendMe(): AuthResult<BackendMeResponse> = fetchMe()

    suspend fun resetSession() = accountSyncCoordinator.resetSyncState()

    /** Links the site account to this backend user; a returned account refreshes the cached one. */
    suspend fun linkPovarenok(request: LinkPovarenokRequest): AuthResult<LinkPovarenokResponse> {
        val result = withValidSession { session -> withContext(Dispatchers.IO) { apiClient.linkPovarenok(session.token, request) } }
        if (result is SuccessResult) result.value.account?.let { accountSyncCoordinator.refreshAccount(it) }
        return result
    }

    /**
     * Records a failed site login: it is queued (kept 7 days, sent with the next /v1/sync) and
     * reported at once; a report the backend took is taken off the queue.
     */
    suspend fun queueLoginFailure(
        login: String,
        failureType: LoginFailureType,
        siteError: String?,
        diagnostics: PovarenokLoginDiagnostics?,
    ): AuthResult<Unit> {
        val now = System.currentTimeMillis()
        val failure = QueuedLoginFailure(
            request = PovarenokLoginFailureRequest(
                attemptedUsername = login,
                failureType = failureType,
                siteError = siteError,
                clientEventId = UUID.randomUUID().toString(),
                appVersionName = APP_VERSION_NAME,
                appVersionCode = APP_VERSION_CODE,
                diagnostics = diagnostics,
            ),
            occurredAt = Instant.ofEpochMilli(now).toString(),
        )
        loginFailures.addFailure(failure, now)
        val result = withValidSession { session -> withContext(Dispatchers.IO) { apiClient.reportLoginFailure(session.token, failure.request) } }
        if (result is SuccessResult) loginFailures.removeFailures(linkedSetOf(failure))
        return result
    }

    fun buildDeviceMetadata(): DeviceMetadataRequest {
        val installer = installerPackage()
        return DeviceMetadataRequest(
            buildChannel = BUILD_CHANNEL,
            installSource = if (installer == PLAY_STORE_PACKAGE) "GOOGLE_PLAY" else "APK",
            installerPackage = installer,
            billingCountry = Locale.getDefault().country,
            appVersionName = APP_VERSION_NAME,
            appVersionCode = APP_VERSION_CODE,
            deviceManufacturer = Build.MANUFACTURER,
            deviceModel = Build.MODEL,
            androidVersion = Build.VERSION.RELEASE.orEmpty(),
            androidSdk = Build.VERSION.SDK_INT,
        )
    }

    private fun installerPackage(): String? = try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
        } else {
            @Suppress("DEPRECATION")
            context.packageManager.getInstallerPackageName(context.packageName)
        }
    } catch (e: Exception) {
        null
    }

    companion object {
        const val APP_VERSION_NAME = "Журек (29)"
        const val APP_VERSION_CODE = 29
        const val BUILD_CHANNEL = "apk"
        private const val PLAY_STORE_PACKAGE = "com.android.vending"
    }
}

// Other names the callers use for the account manager.
typealias ApiClient = AccountSyncManager

typealias SessionSyncManager = AccountSyncManager

/** The name the link path uses for the sync call. */
typealias LinkAttempt = SyncWithBackend
