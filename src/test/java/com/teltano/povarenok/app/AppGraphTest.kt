package com.teltano.povarenok.app

import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.teltano.povarenok.R
import com.teltano.povarenok.feature.about.AboutActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PovarenokApp::class)
class AppGraphTest {
    companion object {
        @JvmStatic
        @org.junit.BeforeClass
        fun keyStore() = standins.AndroidKeyStoreStandIn.install()
    }

    @Test
    fun aboutOpensThroughTheGraph() {
        val app = ApplicationProvider.getApplicationContext<PovarenokApp>()
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val text = activity.findViewById<TextView>(R.id.versionText).text.toString()
        assertTrue(text, text.isNotEmpty())
    }
}
