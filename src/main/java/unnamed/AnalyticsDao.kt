/*
 * Room data access for the analytics_queue table. insert appends events, trimQueue caps the queue
 * and getEventsBatch reads the oldest first in batches. Each method runs one prepared statement
 * inside performSuspending on the shared db. Because id is an autoincrementing key, ascending id
 * is insertion order, and both the trim and the batch read rely on that.
 */
package unnamed

import androidx.room.RoomDatabase

/** The analytics queue: events wait here until a flush uploads and deletes them. */
interface AnalyticsDao {
    suspend fun insert(event: AnalyticsEvent)

    /** Deletes the oldest events beyond [AnalyticsDao_Impl.QUEUE_CAPACITY]. */
    suspend fun trimQueue()

    /** The oldest queued events, at most [AnalyticsDao_Impl.BATCH_SIZE]. */
    suspend fun getEventsBatch(): List<AnalyticsEvent>
}

class AnalyticsDao_Impl(private val db: RoomDatabase) : AnalyticsDao {

    override suspend fun insert(event: AnalyticsEvent) = performSuspending(db, false, true) { connection ->
        connection.prepare("INSERT INTO analytics_queue (name, occurredAt, sessionId, properties) VALUES (?, ?, ?, ?)").use {
            it.bindText(event.name, 1)
            it.bindText(event.occurredAt, 2)
            // sessionId is the only nullable column, so an event without a session is bound as SQL
            // NULL rather than as text.
            if (event.sessionId == null) it.bindNull(3) else it.bindText(event.sessionId, 3)
            it.bindText(event.properties, 4)
            it.step()
        }
        Unit
    }

    override suspend fun trimQueue() = performSuspending(db, false, true) { connection ->
        connection.prepare(
            "DELETE FROM analytics_queue WHERE id NOT IN (SELECT id FROM analytics_queue ORDER BY id DESC LIMIT ?)"
        ).use {
            // Keeps the QUEUE_CAPACITY highest ids. With ids 1 to 503, the subquery keeps 503 down
            // to 4 and rows 1, 2 and 3 are deleted. With 500 rows or fewer, nothing is deleted.
            it.bindLong(1, QUEUE_CAPACITY.toLong())
            it.step()
        }
        Unit
    }

    override suspend fun getEventsBatch(): List<AnalyticsEvent> = performSuspending(db, true, false) { connection ->
        connection.prepare("SELECT * FROM analytics_queue ORDER BY id ASC LIMIT ?").use {
            it.bindLong(1, BATCH_SIZE.toLong())
            // Column positions are resolved by name once, before stepping, and reused for every
            // row.
            val id = ColumnLookup.columnIndex(it, "id")
            val name = ColumnLookup.columnIndex(it, "name")
            val occurredAt = ColumnLookup.columnIndex(it, "occurredAt")
            val sessionId = ColumnLookup.columnIndex(it, "sessionId")
            val properties = ColumnLookup.columnIndex(it, "properties")
            val events = ArrayList<AnalyticsEvent>()
            while (it.step()) {
                events.add(
                    AnalyticsEvent(
                        it.getLong(id).toInt(),
                        it.getText(name),
                        it.getText(occurredAt),
                        if (it.isNull(sessionId)) null else it.getText(sessionId),
                        it.getText(properties),
                    )
                )
            }
            // An empty queue yields an empty list, not null.
            events
        }
    }

    companion object {
        const val QUEUE_CAPACITY = 500
        const val BATCH_SIZE = 50
    }
}
