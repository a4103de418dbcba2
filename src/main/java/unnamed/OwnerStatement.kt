package unnamed

/**
 * Runs one of the offline cookbook's single-owner statements, selected by [kind], with [argument]
 * (the owner id) as the key, on the connection passed as the input.
 */
class OwnerStatement(
    @JvmField val argument: String,
    @JvmField val kind: Int,
) : (Any) -> Any? {

    override fun invoke(input: Any): Any? {
        return when (kind) {
            // Recipe ids for this owner. SQLite integers are read as Long and narrowed with toInt,
            // so values outside the Int range wrap around.
            3 -> {
                val connection = input as SqlConnection
                val statement = connection.prepare("SELECT recipeId FROM offline_cookbook_recipe WHERE ownerId = ?")
                try {
                    statement.bindText(argument, 1)
                    val ids = ArrayList<Int>()
                    while (statement.step()) {
                        ids.add(statement.getLong(0).toInt())
                    }
                    ids
                } finally {
                    statement.close()
                }
            }
            // Removes every recipe-rubric link for the owner and returns Unit whether or not any
            // rows matched.
            4 -> {
                val connection = input as SqlConnection
                val statement = connection.prepare("DELETE FROM offline_cookbook_recipe_rubric WHERE ownerId = ?")
                try {
                    statement.bindText(argument, 1)
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            // Removes only queue rows whose state is "DONE"; rows in other states for the same
            // owner stay.
            5 -> {
                val connection = input as SqlConnection
                val statement = connection.prepare("DELETE FROM offline_cookbook_sync_queue WHERE ownerId = ? AND state = ?")
                try {
                    statement.bindText(argument, 1)
                    statement.bindText("DONE", 2)
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            // Pending recipe ids, oldest update first. recipeId breaks ties on equal updatedAt, so
            // the order is repeatable.
            6 -> {
                val connection = input as SqlConnection
                val statement = connection.prepare("SELECT recipeId FROM offline_cookbook_sync_queue WHERE ownerId = ? AND state = 'PENDING' ORDER BY updatedAt ASC, recipeId ASC")
                try {
                    statement.bindText(argument, 1)
                    val ids = ArrayList<Int>()
                    while (statement.step()) {
                        ids.add(statement.getLong(0).toInt())
                    }
                    ids
                } finally {
                    statement.close()
                }
            }
            // The owner row, or null when there is none. Column positions are looked up by name
            // because SELECT * follows the table's column order.
            7 -> {
                val connection = input as SqlConnection
                val statement = connection.prepare("SELECT * FROM offline_cookbook_owner WHERE ownerId = ?")
                try {
                    statement.bindText(argument, 1)
                    val ownerIdIndex = ColumnLookup.columnIndex(statement, "ownerId")
                    val syncStatusIndex = ColumnLookup.columnIndex(statement, "syncStatus")
                    val lastSyncAtIndex = ColumnLookup.columnIndex(statement, "lastSyncAt")
                    val updatedAtIndex = ColumnLookup.columnIndex(statement, "updatedAt")
                    val lastErrorIndex = ColumnLookup.columnIndex(statement, "lastError")
                    val snapshotWorkIdIndex = ColumnLookup.columnIndex(statement, "snapshotWorkId")
                    if (statement.step()) {
                        val ownerId = statement.getText(ownerIdIndex)
                        val syncStatus = statement.getText(syncStatusIndex)
                        // Only lastSyncAt, lastError and snapshotWorkId are checked for NULL; the
                        // other columns are read directly.
                        val lastSyncAt = if (statement.isNull(lastSyncAtIndex)) null else statement.getLong(lastSyncAtIndex)
                        val updatedAt = statement.getLong(updatedAtIndex)
                        val lastError = if (statement.isNull(lastErrorIndex)) null else statement.getText(lastErrorIndex)
                        val snapshotWorkId = if (statement.isNull(snapshotWorkIdIndex)) null else statement.getText(snapshotWorkIdIndex)
                        OfflineOwner(ownerId, syncStatus, lastSyncAt, updatedAt, lastError, snapshotWorkId)
                    } else {
                        null
                    }
                } finally {
                    statement.close()
                }
            }
            // The owner's rubrics that have at least one recipe link, leaving out rubricId -1,
            // sorted by rubricId.
            8 -> {
                val connection = input as SqlConnection
                val statement = connection.prepare("\n        SELECT r.* FROM offline_cookbook_rubric r\n        WHERE r.ownerId = ?\n          AND r.rubricId != -1\n          AND EXISTS(\n              SELECT 1 FROM offline_cookbook_recipe_rubric rr\n              WHERE rr.ownerId = r.ownerId AND rr.rubricId = r.rubricId\n          )\n        ORDER BY r.rubricId ASC\n        ")
                try {
                    statement.bindText(argument, 1)
                    val ownerIdIndex = ColumnLookup.columnIndex(statement, "ownerId")
                    val rubricIdIndex = ColumnLookup.columnIndex(statement, "rubricId")
                    val nameIndex = ColumnLookup.columnIndex(statement, "name")
                    val rubrics = ArrayList<OfflineRubric>()
                    while (statement.step()) {
                        val ownerId = statement.getText(ownerIdIndex)
                        val rubricId = statement.getLong(rubricIdIndex).toInt()
                        val name = statement.getText(nameIndex)
                        rubrics.add(OfflineRubric(rubricId, ownerId, name))
                    }
                    rubrics
                } finally {
                    statement.close()
                }
            }
            // Number of recipes stored for the owner; 0 if no row comes back.
            9 -> {
                val connection = input as SqlConnection
                val statement = connection.prepare("SELECT COUNT(*) FROM offline_cookbook_recipe WHERE ownerId = ?")
                try {
                    statement.bindText(argument, 1)
                    if (statement.step()) statement.getLong(0).toInt() else 0
                } finally {
                    statement.close()
                }
            }
            // True only when the owner row exists and lastSyncAt is set. A missing owner gives 0
            // from EXISTS, so false.
            10 -> {
                val connection = input as SqlConnection
                val statement = connection.prepare("SELECT EXISTS(SELECT 1 FROM offline_cookbook_owner WHERE ownerId = ? AND lastSyncAt IS NOT NULL)")
                try {
                    statement.bindText(argument, 1)
                    statement.step() && statement.getLong(0).toInt() != 0
                } finally {
                    statement.close()
                }
            }
            // Unlike kind 5, this clears every queue row for the owner, whatever its state.
            11 -> {
                val connection = input as SqlConnection
                val statement = connection.prepare("DELETE FROM offline_cookbook_sync_queue WHERE ownerId = ?")
                try {
                    statement.bindText(argument, 1)
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            // Removes the owner's rubrics only. Their recipe links in
            // offline_cookbook_recipe_rubric are removed by kind 4, not here.
            12 -> {
                val connection = input as SqlConnection
                val statement = connection.prepare("DELETE FROM offline_cookbook_rubric WHERE ownerId = ?")
                try {
                    statement.bindText(argument, 1)
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            // Number of queue rows for the owner in any state; 0 if no row comes back.
            13 -> {
                val connection = input as SqlConnection
                val statement = connection.prepare("SELECT COUNT(*) FROM offline_cookbook_sync_queue WHERE ownerId = ?")
                try {
                    statement.bindText(argument, 1)
                    if (statement.step()) statement.getLong(0).toInt() else 0
                } finally {
                    statement.close()
                }
            }
            // Same query and mapping as kind 7; a change to one must be made to the other to keep
            // their results the same.
            14 -> {
                val connection = input as SqlConnection
                val statement = connection.prepare("SELECT * FROM offline_cookbook_owner WHERE ownerId = ?")
                try {
                    statement.bindText(argument, 1)
                    val ownerIdIndex = ColumnLookup.columnIndex(statement, "ownerId")
                    val syncStatusIndex = ColumnLookup.columnIndex(statement, "syncStatus")
                    val lastSyncAtIndex = ColumnLookup.columnIndex(statement, "lastSyncAt")
                    val updatedAtIndex = ColumnLookup.columnIndex(statement, "updatedAt")
                    val lastErrorIndex = ColumnLookup.columnIndex(statement, "lastError")
                    val snapshotWorkIdIndex = ColumnLookup.columnIndex(statement, "snapshotWorkId")
                    if (statement.step()) {
                        val ownerId = statement.getText(ownerIdIndex)
                        val syncStatus = statement.getText(syncStatusIndex)
                        val lastSyncAt = if (statement.isNull(lastSyncAtIndex)) null else statement.getLong(lastSyncAtIndex)
                        val updatedAt = statement.getLong(updatedAtIndex)
                        val lastError = if (statement.isNull(lastErrorIndex)) null else statement.getText(lastErrorIndex)
                        val snapshotWorkId = if (statement.isNull(snapshotWorkIdIndex)) null else statement.getText(snapshotWorkIdIndex)
                        OfflineOwner(ownerId, syncStatus, lastSyncAt, updatedAt, lastError, snapshotWorkId)
                    } else {
                        null
                    }
                } finally {
                    statement.close()
                }
            }
            else -> throw IllegalArgumentException("Unknown owner statement $kind")
        }
    }
}

typealias BookQuery = OwnerStatement
typealias OwnerKeyQuery = OwnerStatement
