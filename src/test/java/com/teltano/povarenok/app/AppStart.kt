package com.teltano.povarenok.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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

/**
 * The README's start command (not part of the test suite): starts the stand-ins of stubs/, then
 * the app from its launcher activity with PovarenokApp under Robolectric, and prints the texts the
 * splash and then the main screen show.
 *
 *     mvn -B -q test -Dtest=AppStart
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

    @Test
    fun start() {
        run {
            var next: Intent? = null
            ActivityScenario.launch(PovarenokEntryActivity::class.java).use { splash ->
                splash.onActivity { show("splash", it) }
                repeat(100) {
                    if (next == null) {
                        idle(100)
                        splash.onActivity { next = shadowOf(it).nextStartedActivity }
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
