/*
 * Checks the analytics queue under a plain Application. It keeps only the newest events up to its
 * capacity and hands them out oldest first, in batches. The test writes capacity plus two events,
 * numbered in their properties, and reads one batch. It then deletes that batch and checks that
 * the next one starts right after it.
 */
package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class AnalyticsQueueTest {
    @Test
    fun queueKeepsTheNewestEventsAndHandsThemOutOldestFirst() = runBlocking {
        val queue = AnalyticsQueueRepository(ApplicationProvider.getApplicationContext())
        // Events are numbered from 0, so after the two oldest are trimmed the oldest kept one has
        // n = 2.
        repeat(AnalyticsDao_Impl.QUEUE_CAPACITY + 2) { n ->
            queue.uploadQueuedEvents(AnalyticsEvent(name = "open", occurredAt = "2026-01-01T00:00:00Z", sessionId = null, properties = "{\"n\":$n}"))
        }
        // The two oldest events were trimmed away.
        val batch = queue.dao.getEventsBatch()
        // A full batch is expected, so the queue must hold at least BATCH_SIZE events after
        // trimming.
        assertEquals(AnalyticsDao_Impl.BATCH_SIZE, batch.size)
        assertEquals("{\"n\":2}", batch.first().properties)

        queue.deleteEvents(batch.map { it.id })
        // The deleted batch ran from n = 2 to 1 + BATCH_SIZE, so the next starts at 2 +
        // BATCH_SIZE; with a batch size of 50, for example, that is n = 52.
        assertEquals("{\"n\":${2 + AnalyticsDao_Impl.BATCH_SIZE}}", queue.dao.getEventsBatch().first().properties)
        // The database is closed at the end so its file is not left open.
        queue.database.value.close()
    }
}
