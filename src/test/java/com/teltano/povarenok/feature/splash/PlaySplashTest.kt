package com.teltano.povarenok.feature.splash

import android.content.Intent
import android.os.Looper
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.teltano.povarenok.app.PovarenokApp
import com.teltano.povarenok.feature.main.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Play splash: with no update reported by the app-update library's fake manager it goes to MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PovarenokApp::class)
class PlaySplashTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun keyStore() = standins.AndroidKeyStoreStandIn.install()
    }

    @Test
    fun noUpdateGoesToTheMainScreen() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The fake manager replaces the injector after setup().
        activity.injector = FakeAppUpdateManager(activity)
        var next: Intent? = null
        // The loop allows up to 60 rounds, each a 100 ms sleep and 100 ms of looper time, and
        // stops at the first started activity.
        for (i in 0 until 60) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            next = shadowOf(activity).nextStartedActivity
            if (next != null) break
        }
        // The safe calls give null when nothing started, so the failure is a clear assertion
        // rather than a NullPointerException.
        assertEquals(MainActivity::class.java.name, next?.component?.className)
    }
}
