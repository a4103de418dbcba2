package unnamed

import androidx.room.RoomDatabase
import kotlinx.coroutines.flow.Flow

/**
 * Offline cookbook sync steps. The default methods expect to run on a [SyncStore].
 */
interface CookbookSyncTasks {
    /** The database the statements run on. */
    val database: RoomDatabase

    suspend fun getSyncState(ownerId: String): CookbookSyncState?

    /** Adds the owner row; an existing row is kept. */
    suspend fun insertSyncState(state: CookbookSyncState)

    /** Puts the owner's interrupted downloads (IN_PROGRESS) back to PENDING. */
    suspend fun markSyncing(ownerId: String, updatedAt: Long)

    suspend fun markSynced(ownerId: String, updatedAt: Long) = markSyncing(ownerId, updatedAt)

    suspend fun updateSyncState(ownerId: String, state: String, nowMillis: Long, errorMessage: String?)

    suspend fun markFailed(ownerId: String, state: String, nowMillis: Long, errorMessage: String?) =
        updateSyncState(ownerId, state, nowMillis, errorMessage)

    /** Status COMPLETED with the finished sync's time and no error. */
    suspend fun markSyncCompleted(ownerId: String, lastSyncAt: Long, updatedAt: Long)

    /** Queue rows of the owner in [state]. */
    suspend fun countRecipes(ownerId: String, state: String): Int

    suspend fun pendingRecipeIds(ownerId: String): List<Int>

    suspend fun getTask(ownerId: String, recipeId: Int): RecipeSyncTask?

    suspend fun updateTask(ownerId: String, recipeId: Int, status: String, attempts: Int, lastError: String?, updatedAt: Long)

    suspend fun getCachedRecipe(ownerId: String, recipeId: Int): CachedRecipe?

    /** Inserts or replaces the recipes. */
    suspend fun insertRecipes(recipes: List<CachedRecipe>)

    suspend fun cachedRecipeIds(ownerId: String): List<Int>

    /** The owner's recipes by id, [limit] rows from [offset]. */
    suspend fun cachedRecipesPage(ownerId: String, limit: Int, offset: Int): List<CachedRecipe>

    /** True once a sync of the owner's book has finished, so the offline copy can be read. */
    suspend fun checkAccount(ownerId: String): Boolean

    /** A page of the owner's general list, by recipe id, highest first. */
    suspend fun fetchCategories(ownerId: String, limit: Int, offset: Int): List<CachedRecipe>

    /** A page of the owner's recipes listed in rubric [catId], by recipe id, highest first. */
    suspend fun fetchRecipesFromCategory(ownerId: String, catId: Int, limit: Int, offset: Int): List<CachedRecipe>

    suspend fun findRecipeById(ownerId: String, recipeId: Int): CachedRecipe? = getCachedRecipe(ownerId, recipeId)

    suspend fun findRecipeByUrl(ownerId: String, url: String): CachedRecipe?

    /** Queue rows of the owner in [state], counted again after every change of the queue. */
    fun observeCountByStatus(ownerId: String, state: String): Flow<Int>

    /**
     * Writes a rebuilt catalog: the rubrics, then the recipe-rubric links, each replaced in its own
     * transaction; the removed recipe ids leave the queue and the recipe table; the new recipes and
     * queue rows are stored, DONE queue rows dropped, and the work id ([timestamp]) recorded last.
     */
    suspend fun replaceCookbook(
        ownerId: String,
        rubricsToDelete: List<RubricEntity>,
        ingredientsToDelete: List<RecipeRubricLink>,
        pendingRecipeIds: List<Int>,
        pendingRubricIds: List<CachedRecipe>,
        pendingIngredientIds: List<RecipeSyncTask>,
        timestamp: String,
    ) {
        // Throws ClassCastException if the implementing object is not a SyncStore.
        val store = this as SyncStore
        x43.G(store.database, UpsertRubricsTransaction(store, ownerId, rubricsToDelete, null))
        x43.G(store.database, UpsertIngredientsTransaction(store, ownerId, ingredientsToDelete, null))

        // Each id list is checked separately, so no statement runs for an empty list.
        if (pendingRecipeIds.isNotEmpty()) {
            // One "?" per recipe id inside the IN clause.
            val builder = StringBuilder()
            builder.append("DELETE FROM offline_cookbook_sync_queue WHERE ownerId = ? AND recipeId IN (")
            zi2.a(pendingRecipeIds.size, builder)
            val sql = builder.append(")").toString()
            x43.H(BoundIdsStatement(sql, ownerId, pendingRecipeIds, 0), store.database, false, true)
            // The in-memory queue is cleared only after the database delete returns.
            store.removeQueuedRecipes(ownerId, pendingRecipeIds)
        }
        if (pendingRubricIds.isNotEmpty()) {
            x43.H(EntityListStatement(store, pendingRubricIds, 2), store.database, false, true)
        }
        if (pendingIngredientIds.isNotEmpty()) {
            x43.H(EntityListStatement(store, pendingIngredientIds, 3), store.database, false, true)
        }
        x43.H(OwnerStatement(ownerId, 5), store.database, false, true)
        x43.H(OwnerTimestampStatement(1, timestamp, ownerId), store.database, false, true)
    }

    suspend fun clearUserCache(ownerId: String) {
        val store = this as SyncStore
        x43.H(OwnerStatement(ownerId, 11), store.database, false, true)
        x43.H(OwnerStatement(ownerId, 4), store.database, false, true)
        x43.H(OwnerStatement(ownerId, 12), store.database, false, true)
        // Only this call passes true, false, and its result is used as a list of recipe ids.
        val recipeIds = x43.H(OwnerStatement(ownerId, 3), store.database, true, false) as List<Int>
        store.removeQueuedRecipes(ownerId, recipeIds)
        // Wall-clock milliseconds, unlike replaceCookbook, which stores the caller's string
        // timestamp.
        val timestamp = System.currentTimeMillis()
        x43.H(OwnerTimeStatement(0, timestamp, ownerId), store.database, false, true)
    }

    suspend fun deleteIngredientsAt(ownerId: String, ingredientIds: List<RubricEntity>) {
        val store = this as SyncStore
        // The owner-wide statement runs even when ingredientIds is empty.
        x43.H(OwnerStatement(ownerId, 12), store.database, false, true)
        if (ingredientIds.isNotEmpty()) {
            x43.H(EntityListStatement(store, ingredientIds, 1), store.database, false, true)
        }
    }

    suspend fun deleteRubricsAt(ownerId: String, rubricIds: List<RecipeRubricLink>) {
        val store = this as SyncStore
        x43.H(OwnerStatement(ownerId, 4), store.database, false, true)
        if (rubricIds.isNotEmpty()) {
            x43.H(EntityListStatement(store, rubricIds, 0), store.database, false, true)
        }
    }
}
