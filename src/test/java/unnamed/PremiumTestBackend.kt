/*
 * The order of construction matters. The server starts first so that its URL can become the
 * BackendConfig base URL system property before BackendSessionStore and AccountSyncManager are
 * built. The "u1" session is saved before any test call. close clears that property and shuts the
 * server down, so each test that builds one must call close.
 */
package unnamed

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.teltano.povarenok.core.backend.BackendApiClient
import com.teltano.povarenok.core.backend.BackendSession
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * The backend graph the premium classes use, pointed at a MockWebServer that answers [answers]
 * by path, with a stored backend session for user "u1".
 */
class PremiumTestBackend(private val answers: Map<String, MockResponse>) {
    val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            // RecordedRequest.path includes any query string, so only exact path matches get an
            // answer; every other path gets a 404.
            override fun dispatch(request: RecordedRequest) = answers[request.path] ?: MockResponse().setResponseCode(404)
        }
        start()
    }
    val context: Context = ApplicationProvider.getApplicationContext()
    val gson = GsonParser()
    val sessions: BackendSessionStore
    val api: AccountSyncManager

    init {
        standins.AndroidKeyStoreStandIn.install()
        // The test WorkManager is initialised before BackendDiagnosticsScheduler is created on the
        // same context.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        System.setProperty(BackendConfig.BASE_URL_PROPERTY, server.url("/").toString())
        sessions = BackendSessionStore(context)
        // runBlocking makes sure the session is stored before the constructor returns.
        runBlocking { sessions.saveSession(BackendSession("u1", "t1")) }
        val failures = LoginFailureStore(context, gson)
        api = AccountSyncManager(
            context, sessions, BackendApiClient(OkHttpClient(), gson), Any(), SyncManager(failures, sessions),
            failures, BackendDiagnosticsScheduler(context),
        )
    }

    fun close() {
        System.clearProperty(BackendConfig.BASE_URL_PROPERTY)
        server.shutdown()
    }

    /**
     * syncAnswer writes premium into the JSON as a bare true or false literal, with userId "u1"
     * matching the stored session.
     */
    companion object {
        fun json(code: Int, body: String) = MockResponse().setResponseCode(code).setBody(body)

        /** A /v1/sync answer carrying the account of "u1". */
        fun syncAnswer(premium: Boolean) =
            json(200, """{"account":{"userId":"u1","premium":$premium,"externalAccounts":[]},"acceptedEventIds":[]}""")
    }
}
