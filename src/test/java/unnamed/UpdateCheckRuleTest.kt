/*
 * Serves a metadata file from a JDK HttpServer on a free local port and runs the update check
 * against it. check() builds an UpdateChecker with an UpdateConfig on that URL, null-context
 * stores and an asset filter, then wraps it in UpdateChecker2. It returns what fetchUpdateInfo
 * yields, paired with whether its failure callback ran. A newer versionCode should be offered with
 * its changelog. The same version, or an APK on another host, should yield nothing without
 * failure, and a 500 answer should yield nothing with the callback called.
 */
package unnamed

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The standalone update check (UpdateChecker2 over UpdateConfig's metadata) against a local metadata file. */
class UpdateCheckRuleTest {
    /**
     * JUnit creates an instance for each test, so every test gets its own server on port 0, which
     * tearDown stops.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private var status = 200
    private var body = ""

    init {
        // The handler reads status and body on each request, so a test only has to set them before
        // calling check().
        server.createContext("/update.json") { exchange ->
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    @After
    fun tearDown() = server.stop(0)

    private fun check(): Pair<AvailableUpdate?, Boolean> = runBlocking {
        val url = "http://127.0.0.1:${server.address.port}/update.json"
        // The filter accepts asset names ending in .apk in any letter case.
        val checker = UpdateChecker(UpdateConfig(url), ImageRepository(null), VersionStore(null)) { it.endsWith(".apk", true) }
        var failed = false
        fetchUpdateInfo(UpdateChecker2(checker)) { failed = true } to failed
    }

    private fun metadata(versionCode: Int, host: String = "updates.example") =
        """{"versionCode":$versionCode,"apkUrl":"https://$host/downloads/app-v$versionCode.apk","changelog":"Новые рецепты"}"""

    @Test
    fun newerVersionIsOffered() {
        body = metadata(30)
        // The offered version comes back as the string "30", next to the changelog text.
        assertEquals(AvailableUpdate("30", "Новые рецепты") to false, check())
    }

    @Test
    fun sameVersionOrForeignApkHostIsNotOffered() {
        body = metadata(29)
        assertEquals(null to false, check())
        body = metadata(31, host = "mirror.example")
        assertEquals(null to false, check())
    }

    @Test
    fun failedMetadataFetchFallsBack() {
        status = 500
        val (update, failed) = check()
        assertNull(update)
        assertTrue(failed)
    }
}
