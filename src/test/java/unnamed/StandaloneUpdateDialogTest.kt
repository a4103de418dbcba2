package unnamed

import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.sun.net.httpserver.HttpServer
import com.teltano.povarenok.R
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The splash's update step: a newer version in the metadata shows the dialog; "later" goes on once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StandaloneUpdateDialogTest {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/update.json") { exchange ->
            val bytes = """{"versionCode":30,"apkUrl":"https://updates.example/downloads/app-v30.apk","changelog":"Новые рецепты"}"""
                .toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun newerVersionShowsDialogAndLaterGoesOn() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_PovarenokApp)
        val activity = controller.setup().get()
        val url = "http://127.0.0.1:${server.address.port}/update.json"
        val checker = UpdateChecker(UpdateConfig(url), ImageRepository(activity), VersionStore(activity)) { it.endsWith(".apk") }
        var wentOn = 0
        runBlocking {
            StandaloneUpdateCoroutine(OnceRunner(activity, UpdateChecker2(checker)), activity, AtomicBoolean(false), { wentOn++ }, activity, null).run()
        }

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Доступна версия 30", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, wentOn)
    }
}
