package com.teltano.povarenok.core.backend

import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import unnamed.AuthError
import unnamed.BackendRequestFunction
import unnamed.ErrorResult2
import unnamed.GsonParser

/** How the client maps error answers of the backend. */
class BackendApiClientTest {
    private val server = MockWebServer()
    private val client = BackendApiClient(OkHttpClient(), GsonParser())

    @After
    fun tearDown() = server.shutdown()

    private fun call(response: MockResponse) = runBlocking {
        server.enqueue(response)
        val request = Request.Builder().url(server.url("/v1/me")).get().build()
        client.executeCall(request, BackendRequestFunction(client, 6)) as ErrorResult2
    }

    @Test
    fun unauthorizedMapsToAuthExpiredWithTheServerCode() {
        val error = call(MockResponse().setResponseCode(401).setBody("""{"error":"TOKEN_INVALID"}"""))
        assertEquals(AuthError.AuthExpired, error.errorType)
        assertEquals("TOKEN_INVALID", error.code)
        assertEquals(401, error.httpStatus)
    }

    @Test
    fun errorBodyCodeAndCheckoutIdAreParsed() {
        val body = """{"error":"TELEGRAM_CHECKOUT_ACTIVE","checkoutId":"c-7"}"""
        val error = call(MockResponse().setResponseCode(409).setBody(body))
        assertEquals("TELEGRAM_CHECKOUT_ACTIVE", error.code)
        assertEquals("c-7", error.checkoutId)
        assertEquals(AuthError.Unknown, error.errorType)
    }

    @Test
    fun malformedSuccessBodyIsAParseError() {
        val error = call(MockResponse().setResponseCode(200).setBody("{\"userId\": [oops"))
        assertEquals(AuthError.ParseError, error.errorType)
    }
}
