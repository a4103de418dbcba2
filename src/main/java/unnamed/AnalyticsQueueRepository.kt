/*
 * Keeps a local queue of analytics events in a lazily created AnalyticsDatabase. The dao property
 * and deleteEvents both read the same lazy instance, so the database is opened by the first call
 * that needs it.
 */
package unnamed

import android.content.Context
import com.teltano.povarenok.core.analytics.AnalyticsDatabase

class AnalyticsQueueRepository(context: Context) {

    val database: Lazy<AnalyticsDatabase> = lazy { AnalyticsDatabase.create(context) }

    suspend fun uploadQueuedEvents(event: AnalyticsEvent) {
        // Each insert is followed by trimQueue on the same dao.
        dao.insert(event)
        dao.trimQueue()
    }

    suspend fun deleteEvents(ids: List<Int>) {
        // One "?" placeholder per id
        val sql = ids.joinToString(
            separator = ",",
            prefix = "DELETE FROM analytics_queue WHERE id IN (",
            postfix = ")",
        ) { "?" }
        // For ids [4, 9] the statement is IN (?,?), and 4 and 9 are bound at positions 1 and 2
        // because statement indexes start at 1.
        performSuspending(database.value, false, true) { connection ->
            connection.prepare(sql).use { statement ->
                ids.forEachIndexed { index, id -> statement.bindLong(index + 1, id.toLong()) }
                statement.step()
            }
        }
    }

    val dao: AnalyticsDao get() = database.value.analyticsDao()
}
