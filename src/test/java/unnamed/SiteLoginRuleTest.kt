/*
 * Posts the login form through RequestClient to the in-process StandIns site and reads the answer
 * with LoginFailure.parse. setUp starts the servers on free ports and sets the routing property.
 * It then wraps a client whose cookie jar records into the test's own list. A wrong password is
 * expected to give INVALID_CREDENTIALS with the page's error code and no PHPSESSID. The right one
 * parses to null, leaves a PHPSESSID, and lets a home-page fetch show the user's greeting.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import standins.StandIns

/** The login form post through the site client, read by LoginFailure.parse, against the stand-in site. */
class SiteLoginRuleTest {
    private lateinit var standIns: StandIns
    private lateinit var client: RequestClient
    private val cookies = mutableListOf<Cookie>()

    @Before
    fun setUp() {
        standIns = StandIns.start(0, 0)
        // Set before route() is called below: route() reads the property at call time and, without
        // it, returns the client unchanged, so requests would go to the real hosts.
        System.setProperty(StandInRouting.PROPERTY, "${standIns.site.port()},${standIns.backend.port()}")
        val jar = object : CookieJar {
            // Cookies land in the test's own list, which the assertions inspect; StandIns sets
            // PHPSESSID on a successful login.
            override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) { this@SiteLoginRuleTest.cookies += cookies }
            // Only cookies whose domain and path match the request URL are sent back, as OkHttp's
            // Cookie.matches decides.
            override fun loadForRequest(url: HttpUrl) = cookies.filter { it.matches(url) }
        }
        client = RequestClient(StandInRouting.route(OkHttpClient.Builder().cookieJar(jar).build()))
    }

    @After
    fun tearDown() {
        // Cleared so that tests run later in the same JVM are not routed to a stopped server.
        System.clearProperty(StandInRouting.PROPERTY)
        standIns.stop()
    }

    /**
     * The cast fails the test with a ClassCastException when the post yields anything other than a
     * success.
     */
    private fun submit(password: String): String = runBlocking {
        val form = mapOf("site" to "povarenok", "backurl" to "https://www.povarenok.ru/", "login" to "ivan", "password" to password)
        (client.post("https://login.mediafort.ru/login/submit/", form, Charsets.UTF_8) as SuccessResult<String>).value
    }

    @Test
    fun wrongPasswordIsRejectedWithTheSiteError() {
        // StandIns answers a wrong password with status 200 and its login page, which carries the
        // error code read here.
        val failure = LoginFailure.parse(200, submit("wrong"), "text/html")

        assertEquals(LoginStatus.INVALID_CREDENTIALS, failure.result)
        assertEquals("wrong_password", failure.siteError)
        assertTrue(cookies.none { it.name == "PHPSESSID" })
    }

    @Test
    fun rightPasswordSetsTheSessionAndTheHomePageGreetsTheUser() {
        assertNull(LoginFailure.parse(200, submit("borsch123"), "text/html"))
        assertTrue(cookies.any { it.name == "PHPSESSID" })

        val home = runBlocking { client.fetchString("https://www.povarenok.ru/", retry = true) } as SuccessResult<String>
        assertTrue(home.value.contains("Здравствуйте, Иван"))
    }
}
