/*
 * Applies one sync batch by passing the owner, the rubric, reference, deletion, stub and queue
 * lists, and the optional work id unchanged to RecipeSyncOperations.applySync.
 */
package unnamed

class SaveRecipeSyncCoroutine(private val owner: RecipeSyncRepository, private val ownerId: String, private val rubrics: List<Rubric>, private val refs: List<RecipeRef>, private val deletedRecipeIds: List<Int>, private val recipeStubs: List<RecipeStub>, private val queueItems: List<SyncQueueItem>, private val workId: String?) {
    suspend fun invoke() {
        RecipeSyncOperations.applySync(owner, ownerId, rubrics, refs, deletedRecipeIds, recipeStubs, queueItems, workId)
    }
}
