/*
 * Compares the package install and update times to tell a fresh install from an update. It then
 * offers a colour-scheme dialog, stores the classic scheme, or does nothing when a scheme is
 * already saved. Separately, an update whose stored notes version is below the current one records
 * that version and opens the release-notes dialog.
 */
package unnamed

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import com.teltano.povarenok.feature.main.MainActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The first-run colour-scheme choice and the release notes of an update, launched by the main
 * screen's onCreate.
 */
class ReleaseNotesContinuation(
    private val mainActivity: MainActivity,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val settings = SettingsRepository.getInstance(mainActivity)

        // API 33 and later use the flags-object overload, and older levels use the int flag form.
        val packageInfo = if (Build.VERSION.SDK_INT >= 33) {
            mainActivity.packageManager.getPackageInfo(
                mainActivity.packageName,
                PackageManager.PackageInfoFlags.of(0)
            )
        } else {
            mainActivity.packageManager.getPackageInfo(
                mainActivity.packageName,
                0
            )
        }
        val notesVersion = 29

        val firstInstallTime = packageInfo.firstInstallTime
        val lastUpdateTime = packageInfo.lastUpdateTime

        // Equal timestamps mean the app was never updated after install, so both being 1000 counts
        // as a first install.
        val firstInstall = firstInstallTime == lastUpdateTime

        val hasColorScheme = settings.hasColorScheme()
        // A stored scheme suppresses any theme change. A fresh install offers the choice, and
        // an updated install without a stored scheme gets the classic theme.
        val mode = when {
            hasColorScheme -> ReleaseNotesMode.NONE
            firstInstall -> ReleaseNotesMode.OFFER_CHOICE
            else -> ReleaseNotesMode.SET_CLASSIC
        }

        // A fresh install stores the current notes version, so a later launch with the same notes
        // version finds nothing unseen.
        if (firstInstall) {
            val editor = mainActivity.getSharedPreferences(
                "app_prefs",
                0
            ).edit()
            editor.putInt("last_shown_release_notes_version", notesVersion)
            editor.apply()
        }


        when (mode) {
            ReleaseNotesMode.NONE -> {}
            ReleaseNotesMode.OFFER_CHOICE -> {
                mainActivity.showColorSchemeDialog(settings)
            }

            ReleaseNotesMode.SET_CLASSIC -> {
                settings.saveThemeMode(ColorScheme.CLASSIC)
            }
        }
        val sharedPrefs = mainActivity.getSharedPreferences(
            "app_prefs",
            0
        )
        val lastShownNotes = sharedPrefs.getInt("last_shown_release_notes_version", 0)

        // Only an update can show notes, and only when the stored version is lower: a stored 28
        // against 29 shows them, but a stored 29 does not.
        if (!firstInstall && lastShownNotes < notesVersion) {
            val resId = mainActivity.resources.getIdentifier(
                "release_notes_$notesVersion",
                "raw",
                mainActivity.packageName
            )
            // getIdentifier returns 0 when no raw resource has that name, and then the version
            // stays unrecorded.
            if (resId != 0) {
                // The version is saved before the dialog is shown, so the notes count as seen even
                // if showing is skipped.
                val editor2 = sharedPrefs.edit()
                editor2.putInt("last_shown_release_notes_version", notesVersion)
                editor2.apply()

                val fragmentManager = mainActivity.supportFragmentManager
                // The tag check keeps a dialog that is already attached from being added a second
                // time.
                if (fragmentManager.findFragmentByTag("ReleaseNotesDialogFragment") == null) {
                    val dialog = ReleaseNotesDialog()
                    val bundle = Bundle()
                    bundle.putString(
                        "version_name",
                        "Журек (${notesVersion})"
                    )
                    bundle.putInt("raw_res", resId)
                    dialog.setArguments(bundle)
                    dialog.show(fragmentManager, "ReleaseNotesDialogFragment")
                }
            }
        }
}
}
