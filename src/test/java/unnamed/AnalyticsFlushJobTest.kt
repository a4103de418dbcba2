package unnamed

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.teltano.povarenok.core.backend.BackendApiClient
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The analytics flush job: queued events reach the backend stand-in and leave the queue. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsFlushJobTest {
    private val standIns = standins.StandIns.start(0, 0)

    @After
    fun tearDown() {
        System.clearProperty("povarenok.standins")
        standIns.stop()
    }

    @Test
    fun queuedEventsAreSentAndRemoved() = runBlocking {
        standins.AndroidKeyStoreStandIn.install()
        System.setProperty("povarenok.standins", "${standIns.site.port()},${standIns.backend.port()}")
        val context = ApplicationProvider.getApplicationContext<Context>()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val gson = GsonParser()
        val sessions = BackendSessionStore(context)
        val client = BackendApiClient(OkHttpClient(), gson)
        val failures = LoginFailureStore(context, gson)
        val manager = AccountSyncManager(
            context, sessions, client, Any(), SyncManager(failures, sessions), failures,
            BackendDiagnosticsScheduler(context),
        )
        val queue = AnalyticsQueueRepository(context)
        repeat(3) { n ->
            queue.uploadQueuedEvents(AnalyticsEvent(name = "open", occurredAt = "2026-01-01T00:00:0${n}Z", sessionId = "s1", properties = "{\"n\":$n}"))
        }

        assertTrue(AnalyticsFlusher(queue, manager, client).flushQueue())

        assertEquals(3, standIns.backend.eventCount())
        assertTrue(queue.dao.getEventsBatch().isEmpty())
        queue.database.value.close()
    }
}
