/*
 * Runs the app's background workers through its own worker factory against local site and backend
 * servers, then checks what reached the backend and what the app kept. The servers are started
 * once per class, and their ports are published in the povarenok.standins property before any test
 * touches the graph. Tests reach the graph's objects through its numbered providers and share one
 * backend, so event counts are compared with a value read at the start of each test.
 */
package com.teltano.povarenok.app

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import com.teltano.povarenok.core.analytics.AnalyticsFlushWorker
import com.teltano.povarenok.core.backend.BackendDiagnosticsWorker
import com.teltano.povarenok.core.backend.BackendSession
import com.teltano.povarenok.core.backend.PovarenokLoginFailureRequest
import com.teltano.povarenok.core.backend.QueuedLoginFailure
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standins.StandIns
import unnamed.AccountSyncManager
import unnamed.AnalyticsEvent
import unnamed.AnalyticsQueueRepository
import unnamed.BackendSessionStore
import unnamed.ColorScheme
import unnamed.CookbookComponent
import unnamed.LoginFailureStore
import unnamed.LoginFailureType
import unnamed.SettingsRepository
import java.time.Instant

/** The app's background jobs, run as the app runs them (its graph, its worker factory) against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PovarenokApp::class)
class BackgroundWorkTest {
    companion object {
        private lateinit var standIns: StandIns

        @JvmStatic
        @BeforeClass
        fun startStandIns() {
            // Installed first, before the servers start and before any test builds the app's
            // graph.
            standins.AndroidKeyStoreStandIn.install()
            // The ports actually bound are read back with port() and joined site first, then
            // backend, for example 41234,41235.
            standIns = StandIns.start(0, 0)
            System.setProperty("povarenok.standins", "${standIns.site.port()},${standIns.backend.port()}")
        }

        @JvmStatic
        @AfterClass
        fun stopStandIns() {
            standIns.stop()
            // Cleared so a later class in the same JVM does not pick up the ports of stopped
            // servers.
            System.clearProperty("povarenok.standins")
        }
    }

    private val app: PovarenokApp get() = ApplicationProvider.getApplicationContext()
    private val graph get() = app.b() as CookbookComponent

    /**
     * Reified so the worker class comes from the type argument; startWork().get() blocks until the
     * worker's future completes and returns its Result.
     */
    private inline fun <reified W : ListenableWorker> run(): ListenableWorker.Result =
        TestListenableWorkerBuilder.from(app, W::class.java).setWorkerFactory(app.workerFactory).build().startWork().get()

    /**
     * Each string becomes one queued event's properties, in argument order; the repository is
     * returned so callers can inspect its dao afterwards.
     */
    private fun queueEvents(vararg properties: String): AnalyticsQueueRepository {
        val queue = graph.provider2.get() as AnalyticsQueueRepository
        runBlocking {
            properties.forEach { queue.uploadQueuedEvents(AnalyticsEvent(name = "open", occurredAt = "2026-01-01T00:00:00Z", sessionId = "s1", properties = it)) }
        }
        return queue
    }

    @Test
    fun dailySyncSendsDeviceMetadataAndQueuedLoginFailure() {
        // Timestamped now, so loadRecentFailures below would still find it unless the sync removed
        // it.
        val failure = QueuedLoginFailure(
            PovarenokLoginFailureRequest("ivan", LoginFailureType.INVALID_CREDENTIALS, "wrong_password", "lf-1", "Журек (29)", 29),
            Instant.now().toString(),
        )
        runBlocking {
            (graph.provider3.get() as AccountSyncManager).resetSession() // a sync is due
            (graph.provider10.get() as LoginFailureStore).addFailure(failure, System.currentTimeMillis())
        }

        assertEquals(ListenableWorker.Result.success(), run<BackendDiagnosticsWorker>())

        // The user id comes from the token the sync saved; the !! fails the test at once if no
        // session was stored.
        val userId = runBlocking { (graph.provider4.get() as BackendSessionStore).readToken() }!!.userId
        val account = standIns.backend.accounts.getValue(userId)
        assertEquals("android", account.device["platform"])
        assertEquals(29, (account.device["appVersionCode"] as Number).toInt())
        // Exactly the one queued failure, matched by its client event id, reached the account.
        assertEquals(listOf("lf-1"), account.loginFailures.map { it["clientEventId"] })
        // Failures that were sent are removed locally, so nothing recent is left.
        assertTrue(runBlocking { (graph.provider10.get() as LoginFailureStore).loadRecentFailures(System.currentTimeMillis()) }.isEmpty())
        // The account fetch queued the next daily sync.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("backend-diagnostics").get().size)
    }

    @Test
    fun flushUploadsTheQueueAndDropsOnlyTheBadEvent() {
        // The backend is shared by all tests of the class, so only the increase is checked.
        val before = standIns.backend.eventCount()
        // The third event's properties are not JSON: its batch is refused, split, and only it is dropped.
        val queue = queueEvents("{\"n\":1}", "{\"n\":2}", "{bad")

        assertEquals(ListenableWorker.Result.success(), run<AnalyticsFlushWorker>())

        // Three events were queued and two arrive: the two with valid properties.
        assertEquals(before + 2, standIns.backend.eventCount())
        // An empty batch shows the refused event was also removed from the queue rather than left
        // for a retry.
        assertTrue(runBlocking { queue.dao.getEventsBatch() }.isEmpty())
    }

    @Test
    fun refusedTokenMakesTheAppReauthenticate() {
        val sessions = graph.provider4.get() as BackendSessionStore
        // A token the backend refuses is saved as the current session before the flush.
        runBlocking { sessions.saveSession(BackendSession("7001", "revoked")) }
        val before = standIns.backend.eventCount()
        queueEvents("{\"n\":3}")

        // The flush still succeeds, so the refusal was answered by signing in again and retrying
        // the upload.
        assertEquals(ListenableWorker.Result.success(), run<AnalyticsFlushWorker>())

        assertEquals(before + 1, standIns.backend.eventCount())
        // The refused token was replaced by a new one.
        assertNotEquals("revoked", runBlocking { sessions.readToken() }!!.token)
    }

    @Test
    fun packageReplacedKeepsTheClassicSchemeOfAnUpdatedInstall() {
        val settings = SettingsRepository.getInstance(app)
        // setPackage limits the broadcast to the app itself.
        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))
        // Runs the receiver, which is delivered on the main looper.
        shadowOf(Looper.getMainLooper()).idle()

        // The theme may be written after the receiver returns, so it is polled every 20 ms for up
        // to 5 seconds; a null at the deadline fails the check below.
        val deadline = System.currentTimeMillis() + 5_000
        while (runBlocking { settings.loadThemeMode() } == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(ColorScheme.CLASSIC, runBlocking { settings.loadThemeMode() })
    }
}
