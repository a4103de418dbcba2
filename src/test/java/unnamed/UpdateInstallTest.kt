/*
 * Checks the "Update" action of UpdateChecker2 under Robolectric. A JDK HttpServer serves a
 * 200,000-byte array as app-v30.apk, and the checker's state is set to UpdateAvailable for a
 * release whose asset points there. downloadAndInstall runs with a first callback that answers
 * true and a second that throws. The test expects true, an UpdateDownloaded state whose file holds
 * exactly the served bytes, and a started ACTION_VIEW intent. That intent should carry the APK
 * MIME type and the app's update URI authority.
 */
package unnamed

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** "Update" in the dialog: the offered APK is downloaded and the package installer is opened on it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdateInstallTest {
    /**
     * Each byte is its index cut to a byte (0..127, then -128..-1, repeating every 256), so the
     * comparison catches shifted, missing or repeated bytes.
     */
    private val apk = ByteArray(200_000) { it.toByte() }
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/downloads/app-v30.apk") { exchange ->
            exchange.sendResponseHeaders(200, apk.size.toLong())
            exchange.responseBody.use { it.write(apk) }
        }
        start()
    }

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun downloadedApkGoesToTheInstaller() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val checker = UpdateChecker(UpdateConfig(), ImageRepository(app), VersionStore(app)) { it.endsWith(".apk") }
        val url = "http://127.0.0.1:${server.address.port}/downloads/app-v30.apk"
        val asset = ReleaseAsset("app-v30.apk", apk.size.toLong(), url)
        // Setting the state directly puts the checker where a metadata check would have left it,
        // with the asset URL on the local server.
        checker.state.value = UpdateAvailable(Release("30", "", listOf(asset)), asset)

        // The second callback throws "permission asked", so the test fails if the
        // download-and-install path ever calls it.
        val installed = runBlocking { UpdateChecker2(checker).downloadAndInstall({ true }, { error("permission asked") }) }

        assertTrue(installed)
        // The cast fails unless the state has moved on to UpdateDownloaded; its path names the
        // saved file.
        val path = (checker.state.value as UpdateDownloaded).path
        assertTrue(File(path).readBytes().contentEquals(apk))
        // Robolectric records the activities started on the application; the next one is the
        // installer intent.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/vnd.android.package-archive", intent.type)
        // The APK reaches the installer through a URI under this authority.
        assertEquals("com.teltano.povarenok.updates", intent.data!!.authority)
    }
}
