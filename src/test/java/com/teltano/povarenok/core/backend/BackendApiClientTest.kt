/*
 * Drives BackendApiClient's executeCall against a MockWebServer and checks how error statuses and
 * bodies map onto ErrorResult2 fields. A last test signs in anonymously against the local backend
 * server and then sends a token it never issued. Each call enqueues its response before sending,
 * since MockWebServer answers requests in queue order, and the server is shut down after each
 * test.
 */
package com.teltano.povarenok.core.backend

import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AuthError
import unnamed.BackendRequestFunction
import unnamed.DeviceSessionFetcher
import unnamed.ErrorResult2
import unnamed.GsonParser
import unnamed.SuccessResult
import unnamed.authenticateAnonymously

/**
 * How the client maps error answers of the backend. Run in Robolectric's sandbox: coroutine
 * failures resumed on OkHttp's threads look up android.os.Build, which must not load outside it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BackendApiClientTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own server and queue.
     */
    private val server = MockWebServer()
    private val client = BackendApiClient(OkHttpClient(), GsonParser())

    @After
    fun tearDown() = server.shutdown()

    /**
     * Every call requests the same path and expects an error; a success result fails the cast with
     * ClassCastException.
     */
    private fun call(response: MockResponse) = runBlocking {
        server.enqueue(response)
        val request = Request.Builder().url(server.url("/v1/me")).get().build()
        client.executeCall(request, BackendRequestFunction(client, 6)) as ErrorResult2
    }

    @Test
    fun unauthorizedMapsToAuthExpiredWithTheServerCode() {
        // A 401 becomes AuthExpired, while the body's error string is kept as the code and the
        // status as httpStatus.
        val error = call(MockResponse().setResponseCode(401).setBody("""{"error":"TOKEN_INVALID"}"""))
        assertEquals(AuthError.AuthExpired, error.errorType)
        assertEquals("TOKEN_INVALID", error.code)
        assertEquals(401, error.httpStatus)
    }

    @Test
    fun errorBodyCodeAndCheckoutIdAreParsed() {
        val body = """{"error":"TELEGRAM_CHECKOUT_ACTIVE","checkoutId":"c-7"}"""
        // A 409 gets Unknown as its type, yet the code and the checkout id are still read from the
        // body.
        val error = call(MockResponse().setResponseCode(409).setBody(body))
        assertEquals("TELEGRAM_CHECKOUT_ACTIVE", error.code)
        assertEquals("c-7", error.checkoutId)
        assertEquals(AuthError.Unknown, error.errorType)
    }

    @Test
    fun malformedSuccessBodyIsAParseError() {
        // Status 200 with broken JSON is returned as a ParseError result rather than thrown.
        val error = call(MockResponse().setResponseCode(200).setBody("{\"userId\": [oops"))
        assertEquals(AuthError.ParseError, error.errorType)
    }

    @Test
    fun standInBackendGivesAnAnonymousTokenAndRefusesABadOne() = runBlocking {
        // Started inside the test and stopped in finally, with the property cleared first, so a
        // failed assertion leaves neither the server running nor its ports published.
        val standIns = standins.StandIns.start(0, 0)
        System.setProperty("povarenok.standins", "${standIns.site.port()},${standIns.backend.port()}")
        try {
            val request = AnonymousAuthRequest(
                "install-1", "android", "apk", "APK", null, "RU", "1", 29, null, null, "14", 34,
            )
            val session = client.authenticateAnonymously(request) as SuccessResult
            assertTrue(session.value.token.isNotBlank())

            // DeviceSessionFetcher is invoked as a function; the token from the anonymous sign-in
            // must give back the same user id.
            val me = DeviceSessionFetcher(client, session.value.token)() as SuccessResult
            assertEquals(session.value.userId, me.value.userId)
            // A token the server never issued is refused with 401 and mapped the same way as the
            // mocked 401 above.
            val refused = DeviceSessionFetcher(client, "not-a-token")() as ErrorResult2
            assertEquals(AuthError.AuthExpired, refused.errorType)
            assertEquals(401, refused.httpStatus)
        } finally {
            System.clearProperty("povarenok.standins")
            standIns.stop()
        }
    }
}
