package com.teltano.povarenok.feature.splash

import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.teltano.povarenok.app.PovarenokApp
import com.teltano.povarenok.feature.main.MainActivity
import java.util.zip.ZipInputStream
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standins.StandIns
import unnamed.waitFor

/** The standalone update from the launcher, with the update stand-in offering version 30. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PovarenokApp::class)
class StandaloneUpdateTest {
    companion object {
        private lateinit var standIns: StandIns

        @JvmStatic
        @BeforeClass
        fun startStandIns() {
            standIns = standins.AppStandIns.start()
        }

        @JvmStatic
        @AfterClass
        fun stopStandIns() = standins.AppStandIns.stop()
    }

    @Before
    fun offerUpdate() {
        // Set before each test, so every launch below is offered version 30.
        standIns.site.updateVersionCode = 30
    }

    @After
    fun noUpdate() {
        // Reset after each test, so no later test inherits the offer by accident.
        standIns.site.updateVersionCode = 29
    }

    /**
     * Waits until the latest dialog is a showing AlertDialog, then checks that its title names
     * version 30, so the offer shown is the one set in offerUpdate.
     */
    private fun ActivityScenario<PovarenokEntryActivity>.dialog(): AlertDialog = waitFor {
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
    }.also { assertEquals("Доступна версия 30", it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()) }

    /**
     * Reads the next started intent inside onActivity, on the activity's thread, and waits until
     * one appears.
     */
    private fun ActivityScenario<PovarenokEntryActivity>.next(): Intent = waitFor {
        var next: Intent? = null
        onActivity { next = shadowOf(it).nextStartedActivity }
        next
    }

    @Test
    fun updateDownloadsTheApkAndInstallsItOnceInstallingIsAllowed() {
        val app = ApplicationProvider.getApplicationContext<PovarenokApp>()
        ActivityScenario.launch(PovarenokEntryActivity::class.java).use { splash ->
            shadowOf(splash.dialog().getButton(DialogInterface.BUTTON_POSITIVE)).checkedPerformClick()
            // Not yet allowed to install: the settings screen is asked for, and the app goes on.
            val started = mutableListOf(splash.next())
            // generateSequence drains the remaining started intents and stops at the first null,
            // so the order in which settings and MainActivity were started does not matter.
            splash.onActivity { started += generateSequence { shadowOf(it).nextStartedActivity } }
            // A settings request is told apart by its action, and MainActivity by its component
            // class name.
            assertEquals(setOf("android.settings.MANAGE_UNKNOWN_APP_SOURCES", MainActivity::class.java.name),
                started.map { it.action ?: it.component?.className }.toSet())
        }
        // Allowed now: the main screen installs the downloaded file on resume.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        // A fresh MainActivity is launched after installs are allowed, so its resume sees the new
        // permission.
        ActivityScenario.launch(MainActivity::class.java).use {
            // The install intent is read from the application's shadow.
            val install = waitFor { shadowOf(app).nextStartedActivity }
            assertEquals(Intent.ACTION_VIEW, install.action)
            assertEquals("application/vnd.android.package-archive", install.type)
            // The downloaded file is found anywhere under the data directory by the URI's last
            // path segment, so the test does not depend on the folder it was saved in.
            val file = app.dataDir.walk().first { it.isFile && it.name == install.data!!.lastPathSegment }
            // Only the first line of the first zip entry is read.
            ZipInputStream(file.inputStream()).use { zip ->
                zip.nextEntry
                // A version code of 30 there shows that the file on disk is the offered package.
                assertEquals("versionCode=30", zip.bufferedReader().readLine())
            }
        }
    }

    @Test
    fun laterGoesOnToTheMainScreen() {
        // The negative button is Later.
        ActivityScenario.launch(PovarenokEntryActivity::class.java).use { splash ->
            shadowOf(splash.dialog().getButton(DialogInterface.BUTTON_NEGATIVE)).checkedPerformClick()
            // Only the first started intent is checked; it must be MainActivity.
            assertEquals(MainActivity::class.java.name, splash.next().component?.className)
        }
    }
}
