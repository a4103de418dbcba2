/*
 * Stores the offline cookbook in SQLite through Room: the owner rows with their sync state, the
 * queue of recipe pages to download, the saved recipes and the rubric tables. Reads and writes are
 * lambdas over an SqlConnection that take values from bindAll and, for recipes, get them back
 * through readRecipes. Both go by COLUMNS_RECIPE, so the column order in the inserts and in the
 * reads has to stay the same. Queue rows keep their status in a column named state. The extra
 * statement classes carry the owner id and the rows into those connection lambdas.
 */
package unnamed

import androidx.room.RoomDatabase
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow

/** The offline cookbook DAO of OfflineCookbookDatabase. */
class CookbookSyncTasksImpl(@JvmField val db: RoomDatabase) : CookbookSyncTasks {

    /**
     * The CookbookSyncTasks interface asks for this, and it returns the instance passed in, so
     * database and db are one object.
     */
    override val database: RoomDatabase
        get() = db

    /** True once a sync of the owner's book has finished (lastSyncAt is set). */
    suspend fun isBookCached(ownerId: String): Boolean =
        x43.H(OwnerStatement(ownerId, 10), db, true, false) as Boolean

    /**
     * runCookbookSyncAction reads workId from this state; a null state or a null workId makes the
     * resume button run a full sync.
     */
    override suspend fun getSyncState(ownerId: String): CookbookSyncState? =
        x43.H(OwnerStatement(ownerId, 7), db, true, false) as CookbookSyncState?

    override suspend fun insertSyncState(state: CookbookSyncState) = write(
        "INSERT OR IGNORE INTO offline_cookbook_owner (ownerId, syncStatus, lastSyncAt, updatedAt, lastError, snapshotWorkId) VALUES (?, ?, ?, ?, ?, ?)",
        state.ownerId, state.syncStatus, state.lastSyncAt, state.updatedAt, state.lastError, state.workId,
    )

    /**
     * Moves the owner's IN_PROGRESS queue rows back to PENDING. Rows in any other state stay as
     * they are.
     */
    override suspend fun markSyncing(ownerId: String, updatedAt: Long) = write(
        "UPDATE offline_cookbook_sync_queue SET state = ?, updatedAt = ? WHERE ownerId = ? AND state = ?",
        "PENDING", updatedAt, ownerId, "IN_PROGRESS",
    )

    /**
     * Leaves lastSyncAt and snapshotWorkId alone; a null errorMessage clears lastError.
     */
    override suspend fun updateSyncState(ownerId: String, state: String, nowMillis: Long, errorMessage: String?) = write(
        "UPDATE offline_cookbook_owner SET syncStatus = ?, updatedAt = ?, lastError = ? WHERE ownerId = ?",
        state, nowMillis, errorMessage, ownerId,
    )

    /**
     * Sets lastSyncAt to the given time and clears lastError, which is the mark isBookCached looks
     * for.
     */
    override suspend fun markSyncCompleted(ownerId: String, lastSyncAt: Long, updatedAt: Long) = write(
        "UPDATE offline_cookbook_owner SET syncStatus = ?, lastSyncAt = ?, updatedAt = ?, lastError = NULL WHERE ownerId = ?",
        "COMPLETED", lastSyncAt, updatedAt, ownerId,
    )

    /**
     * Counts queue rows, not saved recipes, e.g. the owner's rows whose state is "FAILED".
     */
    override suspend fun countRecipes(ownerId: String, state: String): Int =
        performSuspending(db, true, false) { connection -> countByStatus(connection, ownerId, state) }

    private fun countByStatus(connection: SqlConnection, ownerId: String, state: String): Int =
        connection.prepare("SELECT COUNT(*) FROM offline_cookbook_sync_queue WHERE ownerId = ? AND state = ?").use {
            it.bindText(ownerId, 1)
            it.bindText(state, 2)
            // COUNT(*) gives one row; the 0 covers a step that finds none.
            if (it.step()) it.getLong(0).toInt() else 0
        }

    override suspend fun pendingRecipeIds(ownerId: String): List<Int> =
        x43.H(OwnerStatement(ownerId, 6), db, true, false) as List<Int>

    /**
     * The queue's state column fills the task's status field.
     */
    override suspend fun getTask(ownerId: String, recipeId: Int): RecipeSyncTask? = performSuspending(db, true, false) { connection ->
        connection.prepare("SELECT * FROM offline_cookbook_sync_queue WHERE ownerId = ? AND recipeId = ?").use {
            it.bindText(ownerId, 1)
            it.bindLong(2, recipeId.toLong())
            // No queue row for this owner and recipe gives null.
            if (!it.step()) return@use null
            RecipeSyncTask(
                it.getText(ColumnLookup.columnIndex(it, "ownerId")),
                it.getLong(ColumnLookup.columnIndex(it, "recipeId")).toInt(),
                it.getText(ColumnLookup.columnIndex(it, "url")),
                it.getText(ColumnLookup.columnIndex(it, "state")),
                it.getLong(ColumnLookup.columnIndex(it, "attempts")).toInt(),
                it.textOrNull(ColumnLookup.columnIndex(it, "lastError")),
                it.getLong(ColumnLookup.columnIndex(it, "createdAt")),
                it.getLong(ColumnLookup.columnIndex(it, "updatedAt")),
            )
        }
    }

    /**
     * Sets attempts to the value passed in; this query does not add to it.
     */
    override suspend fun updateTask(ownerId: String, recipeId: Int, status: String, attempts: Int, lastError: String?, updatedAt: Long) = write(
        "UPDATE offline_cookbook_sync_queue SET state = ?, attempts = ?, lastError = ?, updatedAt = ? WHERE ownerId = ? AND recipeId = ?",
        status, attempts, lastError, updatedAt, ownerId, recipeId,
    )

    override suspend fun getCachedRecipe(ownerId: String, recipeId: Int): OfflineRecipe? = performSuspending(db, true, false) { connection ->
        connection.prepare("SELECT * FROM offline_cookbook_recipe WHERE ownerId = ? AND recipeId = ?").use {
            it.bindText(ownerId, 1)
            it.bindLong(2, recipeId.toLong())
            // The select can give at most the matching rows; no match gives an empty list, so
            // null.
            readRecipes(it).firstOrNull()
        }
    }

    override suspend fun insertRecipes(recipes: List<OfflineRecipe>) {
        // Kind 2 makes insertRows read each row as an OfflineRecipe and use the recipe INSERT OR
        // REPLACE, so a row that clashes with an existing key replaces it.
        x43.H(EntityListStatement(this, recipes, 2), db, false, true)
    }

    override suspend fun cachedRecipeIds(ownerId: String): List<Int> =
        x43.H(OwnerStatement(ownerId, 3), db, true, false) as List<Int>

    /**
     * Oldest ids first; limit 20 with offset 40 returns the 41st to 60th recipes.
     */
    override suspend fun cachedRecipesPage(ownerId: String, limit: Int, offset: Int): List<OfflineRecipe> =
        performSuspending(db, true, false) { connection ->
            connection.prepare("SELECT * FROM offline_cookbook_recipe WHERE ownerId = ? ORDER BY recipeId ASC LIMIT ? OFFSET ?").use {
                it.bindText(ownerId, 1)
                it.bindLong(2, limit.toLong())
                it.bindLong(3, offset.toLong())
                readRecipes(it)
            }
        }

    override suspend fun checkAccount(ownerId: String): Boolean = isBookCached(ownerId)

    /**
     * Same paging as cachedRecipesPage but with the highest recipeId first.
     */
    override suspend fun fetchCategories(ownerId: String, limit: Int, offset: Int): List<OfflineRecipe> =
        performSuspending(db, true, false) { connection ->
            connection.prepare("SELECT * FROM offline_cookbook_recipe WHERE ownerId = ? ORDER BY recipeId DESC LIMIT ? OFFSET ?").use {
                // The Int limit and offset go through bindAll's Number branch as longs.
                bindAll(it, arrayOf(ownerId, limit, offset))
                readRecipes(it)
            }
        }

    override suspend fun fetchRecipesFromCategory(ownerId: String, catId: Int, limit: Int, offset: Int): List<OfflineRecipe> =
        performSuspending(db, true, false, RubricRecipesQuery(ownerId, catId, limit, offset)) as List<OfflineRecipe>

    /**
     * Uses countByStatus like countRecipes, so the flow and the one-off count count the same rows.
     */
    override fun observeCountByStatus(ownerId: String, state: String): Flow<Int> =
        observeTables(db, arrayOf("offline_cookbook_sync_queue")) { connection -> countByStatus(connection, ownerId, state) }

    /**
     * LIMIT 1 keeps a url shared by several rows from giving more than one recipe.
     */
    override suspend fun findRecipeByUrl(ownerId: String, url: String): OfflineRecipe? = performSuspending(db, true, false) { connection ->
        connection.prepare("SELECT * FROM offline_cookbook_recipe WHERE ownerId = ? AND url = ? LIMIT 1").use {
            bindAll(it, arrayOf(ownerId, url))
            readRecipes(it).firstOrNull()
        }
    }

    /** Deletes the owner's recipes with these ids. */
    suspend fun removeQueuedRecipes(ownerId: String, recipeIds: List<Int>) {
        // Returns before any SQL is built, so an empty list runs no statement.
        if (recipeIds.isEmpty()) return
        val builder = StringBuilder("DELETE FROM offline_cookbook_recipe WHERE ownerId = ? AND recipeId IN (")
        zi2.a(recipeIds.size, builder)
        // BoundIdsStatement binds the owner at place 1 and the ids from place 2, so the text needs
        // one placeholder per id; ids [5, 9] bind 5 at 2 and 9 at 3.
        x43.H(BoundIdsStatement(builder.append(")").toString(), ownerId, recipeIds, 0), db, false, true)
    }

    /** Inserts or replaces rows: kind 0 rubric links, 1 rubrics, 2 recipes, 3 queue rows. */
    fun insertRows(connection: SqlConnection, rows: List<*>, kind: Int) {
        // Each row prepares and closes its own statement, all on the one connection.
        for (row in rows) {
            // The value order must match the column list of INSERT_SQL[kind].
            val values: Array<Any?> = when (kind) {
                0 -> (row as RecipeRubricLink).let { arrayOf(it.ownerId, it.recipeId, it.rubricId) }
                // The rubric id goes into the rubricId column.
                1 -> (row as RubricEntity).let { arrayOf(it.ownerId, it.id, it.name) }
                2 -> (row as OfflineRecipe).let {
                    arrayOf(
                        it.ownerId, it.recipeId, it.url, it.title, it.imageUrl, it.imageLocalPath, it.description,
                        it.dateText, it.authorName, it.authorUrl, it.ratingText, it.likesText, it.commentsText,
                        it.upVotesText, it.categoriesJson, it.hasSteps, it.hasVideo, it.detailJson, it.updatedAt,
                    )
                }
                else -> (row as RecipeSyncTask).let {
                    // The task's status goes into the queue's state column.
                    arrayOf(it.ownerId, it.recipeId, it.url, it.status, it.attempts, it.lastError, it.createdAt, it.updatedAt)
                }
            }
            connection.prepare(INSERT_SQL[kind]).use { bindAll(it, values); it.step() }
        }
    }

    /**
     * Every single-statement write passes through here, with its values bound in order by bindAll.
     */
    private suspend fun write(sql: String, vararg values: Any?) {
        performSuspending(db, false, true) { connection ->
            connection.prepare(sql).use { bindAll(it, values); it.step() }
        }
    }

    private fun readRecipes(statement: SqlStatement): List<OfflineRecipe> {
        // The column indexes are looked up by name once, before the loop, so SELECT * may list the
        // columns in any order.
        val column = COLUMNS_RECIPE.map { ColumnLookup.columnIndex(statement, it) }
        val recipes = ArrayList<OfflineRecipe>()
        while (statement.step()) {
            // Used for the nullable columns 4 to 13 and 17; the others are read as required.
            val text = { i: Int -> statement.textOrNull(column[i]) }
            // Flags come back as != 0, the reverse of bindAll's 1/0, and the indexes follow
            // COLUMNS_RECIPE from ownerId (0) to updatedAt (18).
            recipes.add(
                OfflineRecipe(
                    statement.getText(column[0]), statement.getLong(column[1]).toInt(), statement.getText(column[2]),
                    statement.getText(column[3]), text(4), text(5), text(6), text(7), text(8), text(9), text(10),
                    text(11), text(12), text(13), statement.getText(column[14]), statement.getLong(column[15]) != 0L,
                    statement.getLong(column[16]) != 0L, text(17), statement.getLong(column[18]),
                )
            )
        }
        // A statement with no rows gives an empty list.
        return recipes
    }

    companion object {
        /**
         * This order is used by readRecipes, the recipe insert and the array of insertRows kind 2.
         */
        private val COLUMNS_RECIPE = listOf(
            "ownerId", "recipeId", "url", "title", "imageUrl", "imageLocalPath", "description", "dateText",
            "authorName", "authorUrl", "ratingText", "likesText", "commentsText", "upVotesText", "categoriesJson",
            "hasSteps", "hasVideo", "detailJson", "updatedAt",
        )

        /**
         * Indexed by the kind of insertRows: 0 links, 1 rubrics, 2 recipes, 3 queue rows; the
         * recipe insert gets 19 columns and 19 placeholders.
         */
        private val INSERT_SQL = listOf(
            "INSERT OR REPLACE INTO offline_cookbook_recipe_rubric (ownerId, recipeId, rubricId) VALUES (?, ?, ?)",
            "INSERT OR REPLACE INTO offline_cookbook_rubric (ownerId, rubricId, name) VALUES (?, ?, ?)",
            "INSERT OR REPLACE INTO offline_cookbook_recipe (" + COLUMNS_RECIPE.joinToString(", ") + ") VALUES (" +
                COLUMNS_RECIPE.joinToString(", ") { "?" } + ")",
            "INSERT OR REPLACE INTO offline_cookbook_sync_queue (ownerId, recipeId, url, state, attempts, lastError, createdAt, updatedAt) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
        )

        /** Binds each value at its 1-based place: text, whole numbers and flags (1/0) or NULL. */
        fun bindAll(statement: SqlStatement, values: Array<out Any?>) {
            // Places are 1-based, so the first value goes to place 1. A Double 2.7 would be bound
            // as 2 through toLong.
            values.forEachIndexed { i, value ->
                when (value) {
                    null -> statement.bindNull(i + 1)
                    is String -> statement.bindText(value, i + 1)
                    is Boolean -> statement.bindLong(i + 1, if (value) 1L else 0L)
                    is Number -> statement.bindLong(i + 1, value.toLong())
                    else -> throw IllegalArgumentException("Cannot bind $value")
                }
            }
        }
    }
}

/**
 * The same store under the name its callers use.
 */
typealias SyncStore = CookbookSyncTasksImpl

/**
 * A NULL column comes back as Kotlin null instead of being read as text.
 */
private fun SqlStatement.textOrNull(index: Int): String? = if (isNull(index)) null else getText(index)

/** Inserts a list of rows of one kind (see [CookbookSyncTasksImpl.insertRows]). */
class EntityListStatement(
    private val store: CookbookSyncTasksImpl,
    private val rows: List<*>,
    private val kind: Int,
) : (Any) -> Any? {
    override fun invoke(input: Any): Any? {
        // The input is the connection handed to the statement; the rows are written on it.
        store.insertRows(input as SqlConnection, rows, kind)
        // Unit is the result of the statement.
        return Unit
    }
}

/** Runs [sql] with the owner id bound first and the recipe ids after it (kind 0: no result). */
class BoundIdsStatement(
    private val sql: String,
    private val ownerId: String,
    private val ids: List<Int>,
    private val kind: Int,
) : (Any) -> Any? {
    override fun invoke(input: Any): Any? {
        (input as SqlConnection).prepare(sql).use { statement ->
            statement.bindText(ownerId, 1)
            // The ids start at place 2 because the owner takes place 1.
            ids.forEachIndexed { i, id -> statement.bindLong(i + 2, id.toLong()) }
            statement.step()
        }
        return Unit
    }
}

/**
 * Updates the owner row. Kind 0: the offline copy was cleared, so the row is idle and unsynced
 * again as of [value] (millis). Kind 1: [value] is the work id that rebuilt the catalog.
 */
class OwnerTimeStatement(
    private val kind: Int,
    private val value: Any,
    private val ownerId: String,
) : (Any) -> Any? {
    override fun invoke(input: Any): Any? {
        val connection = input as SqlConnection
        // Kind 0 clears snapshotWorkId, so the next resume finds no workId and runs a full sync.
        val statement = if (kind == 0) {
            connection.prepare(
                "UPDATE offline_cookbook_owner SET syncStatus = ?, lastSyncAt = NULL, lastError = NULL, snapshotWorkId = NULL, updatedAt = ? WHERE ownerId = ?"
            ).also {
                it.bindText("IDLE", 1)
                // The value must be a Long here and a String for kind 1, or the cast throws.
                it.bindLong(2, value as Long)
                it.bindText(ownerId, 3)
            }
        } else {
            connection.prepare("UPDATE offline_cookbook_owner SET snapshotWorkId = ? WHERE ownerId = ?").also {
                it.bindText(value as String, 1)
                it.bindText(ownerId, 2)
            }
        }
        // The statement runs once and is closed after the step.
        statement.use { it.step() }
        return Unit
    }
}

/**
 * The same statement class under a second name.
 */
typealias OwnerTimestampStatement = OwnerTimeStatement

/** Replaces the owner's rubrics in one transaction. */
class UpsertRubricsTransaction(
    private val store: CookbookSyncTasksImpl,
    private val ownerId: String,
    private val rubrics: List<RubricEntity>,
    completion: Continuation<*>?,
) : suspend () -> Unit {
    /**
     * Forwards the owner and the rubric rows to the store's deleteIngredientsAt.
     */
    override suspend fun invoke() = store.deleteIngredientsAt(ownerId, rubrics)
}

/** Replaces the owner's recipe-rubric links in one transaction. */
class UpsertIngredientsTransaction(
    private val store: CookbookSyncTasksImpl,
    private val ownerId: String,
    private val links: List<RecipeRubricLink>,
    completion: Continuation<*>?,
) : suspend () -> Unit {
    /**
     * Forwards the owner and the link rows to the store's deleteRubricsAt.
     */
    override suspend fun invoke() = store.deleteRubricsAt(ownerId, links)
}
