/*
 * Drives the settings screen under Robolectric as a user would. pick clicks a row, waits until a
 * new dialog is the latest one and clicks an entry of its list. The tests then poll until the
 * choice shows up in the repository's first emitted settings, in AppCompatDelegate's default night
 * mode or in a row's value text. open builds a fresh, resumed activity each time, so reopening
 * shows that a value was read back from storage. waitFor is the only synchronisation: it idles the
 * main looper between checks, so work posted there runs before each look.
 */
package unnamed

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import com.teltano.povarenok.R
import android.app.Activity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.BeforeClass
import com.teltano.povarenok.app.PovarenokApp
import com.teltano.povarenok.feature.settings.SettingsActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The settings screen: a choice in a row's dialog is stored, shown and applied. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PovarenokApp::class)
class SettingsActivityTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun keyStore() = standins.AndroidKeyStoreStandIn.install()
    }

    private fun waitFor(check: () -> Boolean) {
        // 300 rounds with a 10 ms sleep give roughly three seconds of sleeping, plus the looper's
        // own work, before the test fails.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    /** Clicks a row and picks the entry at index in the dialog it opens. */
    private fun pick(activity: Activity, row: Int, index: Int) {
        // Remembered so that the wait below accepts only a dialog opened by this click, not one
        // left from an earlier pick in the same test.
        val before = ShadowDialog.getLatestDialog()
        // Robolectric's checked click fails when the row is not shown and enabled, where a plain
        // performClick would not.
        shadowOf(activity.findViewById<android.view.View>(row)).checkedPerformClick()
        waitFor { ShadowDialog.getLatestDialog() != before }
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // No item view is passed; the position and the id are both the index.
        list.performItemClick(null, index, index.toLong())
    }

    /**
     * Takes just the first emission of the settings flow, which is the value stored at that
     * moment.
     */
    private fun stored(activity: Activity) =
        runBlocking { SettingsRepository.getInstance(activity).settings.first() }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * setup() takes the new activity through create, start and resume, so its rows are filled as
     * on a real launch.
     */
    private fun open(): Activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    @Test
    fun schemeSetsItsThemeModeAndIsKeptAfterARestart() {
        // The default night mode is a static of AppCompatDelegate, so it is reset here to keep a
        // value left by another test from satisfying the waits below.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        var activity = open()
        // CLASSIC follows the system.
        pick(activity, R.id.settingColorScheme, 1)
        // The test waits for the write before reopening, because the next activity reads whatever
        // has been saved by then.
        waitFor { stored(activity) == ThemeSettings(ColorScheme.CLASSIC, ThemeMode.SYSTEM) }
        activity = open()
        // Entry 2 of the theme-mode dialog is DARK, as the assertion two lines down expects; the
        // scheme stays CLASSIC.
        pick(activity, R.id.settingThemeMode, 2)
        waitFor { AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES }
        assertEquals(ThemeSettings(ColorScheme.CLASSIC, ThemeMode.DARK), stored(activity))

        activity = open()
        // The reopened activity fills its value rows from storage, so the text is polled rather
        // than read once.
        waitFor { text(activity, R.id.settingThemeModeValue) == activity.getString(R.string.theme_mode_dark) }
        assertEquals(activity.getString(R.string.color_scheme_classic), text(activity, R.id.settingColorSchemeValue))
        // POVARENOK forces the light mode.
        pick(activity, R.id.settingColorScheme, 0)
        // Switching to POVARENOK replaces the stored DARK with LIGHT: the scheme choice overrides
        // the mode picked earlier.
        waitFor { AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO }
        assertEquals(ThemeSettings(ColorScheme.POVARENOK, ThemeMode.LIGHT), stored(activity))
    }

    @Test
    fun smileModeIsStoredAsTheCommentsReadIt() {
        val activity = open()
        pick(activity, R.id.settingSmiles, 2)
        // A separate SmileDisplayPreferences on the same context is expected to read the value the
        // settings row wrote.
        val comments = SmileDisplayPreferences(activity)
        waitFor { runBlocking { comments.mode.first() } == SmileMode.UNICODE }
        waitFor { text(activity, R.id.settingSmilesValue) == activity.getString(R.string.settings_smiles_unicode) }
    }
}
