/*
 * Walks the site login through the real activities. For a guest, MainActivity's drawer shows a
 * login entry, and clicking it starts LoginActivity for a result. Wrong input shows errors there,
 * a right password finishes it with RESULT_OK, and handing that result back makes the drawer show
 * the user's name. Steps wait with waitUntil because loading and network calls finish off the test
 * thread, and the backend's account records are read directly to confirm the refusal report and
 * the account link.
 */
package com.teltano.povarenok.feature.auth

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.teltano.povarenok.R
import com.teltano.povarenok.app.PovarenokApp
import com.teltano.povarenok.feature.main.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standins.StandIns
import unnamed.waitUntil

/** The site login as a user goes through it: the drawer's user item, the login screen, the drawer again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PovarenokApp::class)
class LoginScreenTest {
    companion object {
        lateinit var standIns: StandIns

        @JvmStatic
        @BeforeClass
        fun start() {
            standIns = standins.AppStandIns.start()
        }

        @JvmStatic
        @AfterClass
        fun stop() = standins.AppStandIns.stop()
    }

    /**
     * Fills both fields and clicks the button, then waits until the activity finishes or the error
     * view shows; it returns the error view's text, which after a success is whatever it last
     * held.
     */
    private fun LoginActivity.submit(username: String, password: String): String {
        findViewById<EditText>(R.id.loginUsername).setText(username)
        findViewById<EditText>(R.id.loginPassword).setText(password)
        // checkedPerformClick fails the test if the button cannot be clicked, rather than silently
        // doing nothing.
        shadowOf(findViewById<View>(R.id.loginButton)).checkedPerformClick()
        waitUntil { isFinishing || findViewById<View>(R.id.loginError).visibility == View.VISIBLE }
        return findViewById<TextView>(R.id.loginError).text.toString()
    }

    @Test
    fun guestLogsInFromTheDrawerAndSeesTheirName() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            var userItem = ""
            var started: Intent? = null
            // The item's text is loaded asynchronously, so it is reread inside onActivity on each
            // poll until it is not empty.
            waitUntil {
                scenario.onActivity { userItem = it.findViewById<TextView>(R.id.menuUser).text.toString() }
                userItem.isNotEmpty()
            }
            val app = ApplicationProvider.getApplicationContext<PovarenokApp>()
            assertEquals(app.getString(R.string.user_login), userItem)

            // The drawer opens as its toolbar button opens it (at once: Robolectric draws no slide).
            scenario.onActivity { it.binding.drawerLayout.openDrawer(Gravity.START, false) }
            scenario.onActivity {
                shadowOf(it.findViewById<View>(R.id.menuUser)).checkedPerformClick()
                // The intent is captured here so it can build LoginActivity and later be matched
                // with the result.
                started = shadowOf(it).nextStartedActivityForResult?.intent
            }
            assertEquals(LoginActivity::class.java.name, started?.component?.className)

            // Built from the captured intent, so LoginActivity gets the same extras MainActivity
            // sent.
            val login = Robolectric.buildActivity(LoginActivity::class.java, started).setup().get()
            // An empty password is rejected with the app's own message; the next submit gets the
            // site's refusal text instead.
            assertEquals(app.getString(R.string.login_error_empty_password), login.submit("ivan", ""))
            assertEquals("Неверный логин или пароль", login.submit("ivan", "wrong"))
            // The refusal is reported to the backend.
            waitUntil { standIns.backend.accounts.values.any { a -> a.loginFailures.any { it["attemptedUsername"] == "ivan" } } }
            login.submit("ivan", "borsch123")
            // No waiting is needed here: submit already waited until the activity was finishing.
            assertTrue(login.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)

            // Delivers RESULT_OK for the captured intent, as the system would once LoginActivity
            // has finished.
            scenario.onActivity { shadowOf(it).receiveResult(started!!, Activity.RESULT_OK, null) }
            // The name appears only after the drawer reloads the session, so it is polled.
            waitUntil {
                scenario.onActivity { userItem = it.findViewById<TextView>(R.id.menuUser).text.toString() }
                userItem == "Иван"
            }
            // The site account is linked to the app's backend user.
            waitUntil { standIns.backend.accounts.values.any { it.povarenok?.get("externalId") == "ivan" } }
        }
    }
}
