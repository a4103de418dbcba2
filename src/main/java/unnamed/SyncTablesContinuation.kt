/*
 * Walks the sync actions in array order and uses each position as the table index. Ordinal 1
 * starts tracking on the connection, ordinal 2 stops it, and ordinal 0 is skipped.
 */
package unnamed

internal suspend fun syncTables(tracker: TableTracker, tablesToSync: Array<TableSyncAction>, connection: SqlConnection) {
    for ((index, table) in tablesToSync.withIndex()) {
        when(table.ordinal) {
            0 -> {
                continue
            }
            1 -> {
                tracker.startTracking(connection, index)
                continue
            }
            2 -> {
                tracker.stopTracking(connection, index)
                continue
            }
            else -> {
                // Ordinals above 2 go to throwUnsupported and end the loop.
                CollectionFactory.throwUnsupported()
                return
            }
        }
    }
}
