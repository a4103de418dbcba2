/*
 * Logs in to the local site through AuthSessionManager and runs AuthRenewalWorker through the
 * app's worker factory. The first test checks that a login queues the renewal as unique work and
 * that a run moves the renewal time later. The second ends the session on the site while
 * MainActivity is paused, then checks that renewal unlinks the backend account and that the login
 * dialog waits until the activity resumes.
 */
package com.teltano.povarenok.feature.auth

import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import com.teltano.povarenok.app.PovarenokApp
import com.teltano.povarenok.feature.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standins.StandIns
import unnamed.AuthSessionManager
import unnamed.CookbookComponent
import unnamed.LoginStatus
import unnamed.SessionCache
import unnamed.waitUntil

/** Keeping the site session alive: the app's renewal worker, run by the app's worker factory, and a session the site ended. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PovarenokApp::class)
class SessionRenewalTest {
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

    private val app: PovarenokApp get() = ApplicationProvider.getApplicationContext()
    private val auth get() = (app.b() as CookbookComponent).provider13.get() as AuthSessionManager

    private fun renew(): ListenableWorker.Result =
        TestListenableWorkerBuilder.from(app, AuthRenewalWorker::class.java).setWorkerFactory(app.workerFactory).build().startWork().get()

    @Test
    fun loginSchedulesTheRenewalAndTheWorkerPushesTheExpiryForward() {
        assertEquals(LoginStatus.SUCCESS, runBlocking { auth.login("maria", "pirog2024") })
        // The renewal is unique work, so exactly one entry is expected, still waiting to run.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(SessionCache.WORK_NAME).get()
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)
        val before = auth.getRenewalAt()!!
        // Waits over a second before renewing, so the later renewal time has room to be strictly
        // greater than before.
        Thread.sleep(1100)

        assertEquals(ListenableWorker.Result.success(), renew())
        assertTrue(auth.getRenewalAt()!! > before)
    }

    @Test
    fun aSessionTheSiteEndedIsReportedAndTheMainScreenAsksToLogInOnceResumed() {
        assertEquals(LoginStatus.SUCCESS, runBlocking { auth.login("ivan", "borsch123") })
        // A lambda so each call rereads the accounts while waitUntil polls for the site login to
        // be linked.
        val linked = { standIns.backend.accounts.values.firstOrNull { it.povarenok?.get("externalId") == "ivan" } }
        waitUntil { linked() != null }
        val account = linked()!!

        // setup() takes the activity to resumed; it is paused before the site ends the session, so
        // any reaction must be held back.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val dialog = { main.get().supportFragmentManager.findFragmentByTag("login_dialog") }
        main.pause()
        // Exactly one open session of the user is ended on the site.
        assertEquals(1, standIns.site.endSessions("ivan"))

        assertEquals(ListenableWorker.Result.success(), renew())
        // Waits until the backend link is gone and the activity has marked the expiry as pending;
        // while paused no dialog may be shown.
        waitUntil { account.povarenok == null && main.get().sessionExpiredPending }
        assertNull(dialog())

        // Once resumed, the pending expiry is handled and the dialog appears with the site user's
        // display name in its arguments.
        main.resume().postResume()
        waitUntil { dialog() != null }
        assertEquals("Иван", dialog()!!.requireArguments().getString("username"))
        // Taken down to destroyed so the activity does not outlive the test.
        main.pause().stop().destroy()
    }
}
