/*
 * Trims the cache journal, then compacts it once 2000 or more operations have built up. It does
 * all of this while holding the journal's monitor, so other code that synchronizes on the journal
 * never sees it half-done.
 */
package unnamed

import java.io.IOException

class CacheTrimTask(private val journal: CacheJournal) {

    suspend operator fun invoke(): Unit {
        synchronized(journal) {
            val isRunning = journal.initialized
            val isClosed = journal.closed
            if (isRunning && !isClosed) {
                try {
                    journal.trimToSize()
                } catch (e: IOException) {
                    journal.trimFailed = true
                }
                // A failed trim only sets trimFailed, so this rebuild check still runs.
                try {
                    val opsSinceCompaction = journal.operationCount
                    if (opsSinceCompaction >= 2000) {
                        journal.rebuildJournal()
                    }
                } catch (e: IOException) {
                    journal.rebuildFailed = true
                    // Writes go nowhere until the journal can be rebuilt.
                    val builder = MutableBuilder()
                    journal.writer = CacheWrapper(builder)
                }
            }
        }
    }
}
