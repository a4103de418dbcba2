package unnamed

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.teltano.povarenok.core.backend.BackendApiClient
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The session rule of AccountSyncManager: a refused token is renewed once and the call repeated. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountSyncManagerTest {
    private val server = MockWebServer()
    private lateinit var store: BackendSessionStore
    private lateinit var client: BackendApiClient
    private lateinit var manager: AccountSyncManager

    @Before
    fun setUp() {
        standins.AndroidKeyStoreStandIn.install()
        server.start()
        System.setProperty(BackendConfig.BASE_URL_PROPERTY, server.url("/").toString())
        val context = ApplicationProvider.getApplicationContext<Context>()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val gson = GsonParser()
        store = BackendSessionStore(context)
        client = BackendApiClient(OkHttpClient(), gson)
        val failures = LoginFailureStore(context, gson)
        manager = AccountSyncManager(
            context, store, client, Any(), SyncManager(failures, store), failures,
            BackendDiagnosticsScheduler(context),
        )
    }

    @After
    fun tearDown() {
        System.clearProperty(BackendConfig.BASE_URL_PROPERTY)
        server.shutdown()
    }

    private fun json(code: Int, body: String) = MockResponse().setResponseCode(code).setBody(body)

    @Test
    fun refusedTokenIsRenewedOnceAndTheCallRepeated() {
        server.enqueue(json(200, """{"userId":"u1","token":"t1"}"""))
        server.enqueue(json(401, """{"error":"TOKEN_INVALID"}"""))
        server.enqueue(json(200, """{"userId":"u1","token":"t2"}"""))
        server.enqueue(json(200, """{"userId":"u1","premium":false,"externalAccounts":[]}"""))

        val result = runBlocking { manager.withValidSession { DeviceSessionFetcher(client, it.token)() } }

        assertTrue(result is SuccessResult)
        assertEquals("u1", (result as SuccessResult).value.userId)
        val calls = List(4) { server.takeRequest() }.map { "${it.method} ${it.path} ${it.getHeader("Authorization")}" }
        assertEquals(
            listOf(
                "POST /v1/auth/anonymous null",
                "GET /v1/me Bearer t1",
                "POST /v1/auth/anonymous null",
                "GET /v1/me Bearer t2",
            ),
            calls,
        )
        assertEquals("t2", runBlocking { store.readToken() }?.token)
    }
}
