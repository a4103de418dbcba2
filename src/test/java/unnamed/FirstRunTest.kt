/*
 * Runs MainActivity several times on one app instance to check the first-run dialogs. On a fresh
 * install the color scheme chooser appears, and picking its second item saves ThemeSettings. A
 * second launch must show no new dialog. The test then moves the package's lastUpdateTime forward
 * and clears app_prefs to look like an update. The next launch must add the release notes
 * fragment, the launch after it must not, and the shown version must be stored in app_prefs.
 */
package unnamed

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.teltano.povarenok.R
import com.teltano.povarenok.app.PovarenokApp
import com.teltano.povarenok.feature.main.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The main screen's first run: the scheme chooser on a fresh install, the release notes once after an update. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PovarenokApp::class)
class FirstRunTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startStandIns() {
            standins.AppStandIns.startWithoutUpdates()
        }

        @JvmStatic
        @AfterClass
        fun stopStandIns() = standins.AppStandIns.stop()
    }

    /**
     * Drains the main looper twenty times with short real sleeps in between, so work finishing on
     * other threads can post back and be run.
     */
    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    @Test
    fun freshInstallOffersTheSchemeOnceAndAnUpdateShowsItsNotesOnce() {
        val app = ApplicationProvider.getApplicationContext<PovarenokApp>()
        val settings = SettingsRepository.getInstance(app)
        // Kept so the check below can prove the chooser is a new dialog and not one left over from
        // earlier.
        val before = ShadowDialog.getLatestDialog()
        val chooser = ActivityScenario.launch(MainActivity::class.java).use {
            idle()
            val chooser = ShadowDialog.getLatestDialog() as AlertDialog
            assertNotSame(before, chooser)
            assertEquals(app.getString(R.string.color_scheme_classic), chooser.listView.adapter.getItem(1))
            // Position 1 is the classic scheme, as checked just above.
            chooser.listView.performItemClick(null, 1, 1)
            idle()
            chooser
        }
        // The pick is read back from the settings flow: the classic scheme with the mode at
        // SYSTEM.
        assertEquals(ThemeSettings(ColorScheme.CLASSIC, ThemeMode.SYSTEM), runBlocking { settings.settings.first() })

        ActivityScenario.launch(MainActivity::class.java).use { idle() }
        // The latest dialog is still the first chooser, so the second launch opened no dialog.
        assertSame("no second chooser", chooser, ShadowDialog.getLatestDialog())

        // An update from a version that recorded no release notes.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).lastUpdateTime += 60_000
        app.getSharedPreferences("app_prefs", 0).edit().clear().commit()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            idle()
            scenario.onActivity { assertNotNull(it.supportFragmentManager.findFragmentByTag("ReleaseNotesDialogFragment")) }
        }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            idle()
            scenario.onActivity { assertNull(it.supportFragmentManager.findFragmentByTag("ReleaseNotesDialogFragment")) }
        }
        // With 0 as the default, this fails unless the shown notes stored their version.
        assertEquals(29, app.getSharedPreferences("app_prefs", 0).getInt("last_shown_release_notes_version", 0))
    }
}
