package com.teltano.povarenok.app

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ActivityScenario
import com.teltano.povarenok.feature.main.MainActivity
import com.teltano.povarenok.feature.splash.PovarenokEntryActivity
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The README's start command (not part of the test suite): starts the stand-ins of stubs/, then
 * the app from its launcher activity with PovarenokApp under Robolectric, and prints the texts the
 * splash and then the main screen show.
 *
 *     mvn -B -q test -Dtest=AppStart
 *
 * With -Dstandins.offerUpdate=30 the update stand-in offers a newer version: the update dialog's
 * texts are printed and "later" is chosen, or "update" with -Dstart.update=install (then the
 * screens the app asks for are printed).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PovarenokApp::class)
class AppStart {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startStandIns() {
            standins.AppStandIns.start()
        }

        @JvmStatic
        @AfterClass
        fun stopStandIns() {
            standins.AppStandIns.stop()
        }
    }

    private fun idle(millis: Long) {
        repeat((millis / 100).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(100)
        }
    }

    private fun texts(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
    }

    private fun show(title: String, activity: Activity) {
        val out = mutableListOf<String>()
        texts(activity.window.decorView, out)
        println("== $title (${activity.javaClass.simpleName})")
        out.forEach { println("   $it") }
    }

    /** Prints a shown dialog (the update offer) and presses "later", or "update" with -Dstart.update=install. */
    private fun answerUpdateDialog(): Boolean {
        val dialog = ShadowDialog.getLatestDialog() as? AlertDialog ?: return false
        if (!dialog.isShowing) return false
        println("== dialog")
        val out = mutableListOf<String>()
        texts(dialog.window!!.decorView, out)
        out.forEach { println("   $it") }
        val install = System.getProperty("start.update") == "install"
        println("   -> ${if (install) "update" else "later"}")
        dialog.getButton(if (install) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE).performClick()
        return true
    }

    @Test
    fun start() {
        run {
            var next: Intent? = null
            ActivityScenario.launch(PovarenokEntryActivity::class.java).use { splash ->
                splash.onActivity { show("splash", it) }
                var answered = false
                repeat(100) {
                    if (next == null) {
                        idle(100)
                        if (!answered) answered = answerUpdateDialog()
                        splash.onActivity { activity ->
                            generateSequence { shadowOf(activity).nextStartedActivity }.forEach {
                                if (it.component?.className == MainActivity::class.java.name) next = it
                                else println("== asked for: ${it.action ?: it.component?.className} ${it.dataString.orEmpty()}")
                            }
                        }
                    }
                }
            }
            val main = next ?: error("the splash did not go on")
            ActivityScenario.launch<MainActivity>(main).use { scenario ->
                idle(5000)
                scenario.onActivity { show("main screen", it) }
            }
        }
    }
}
