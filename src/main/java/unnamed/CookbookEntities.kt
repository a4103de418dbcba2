package unnamed

/** A row of offline_cookbook_owner: the sync state of one owner's offline cookbook. */
data class CookbookSyncState(
    val ownerId: String,
    val syncStatus: String,
    val lastSyncAt: Long?,
    val updatedAt: Long,
    val lastError: String?,
    /** The work request that last rebuilt the catalog (column snapshotWorkId). */
    val workId: String?,
) {
    /** A new owner row: idle and never synced. */
    constructor(updatedAt: Long, ownerId: String) : this(ownerId, "IDLE", null, updatedAt, null, null)
}

typealias OfflineOwner = CookbookSyncState
typealias CookbookSyncStateEntity = CookbookSyncState

/** A row of offline_cookbook_rubric. */
data class RubricEntity(val id: Int, val ownerId: String, val name: String)

typealias OfflineRubric = RubricEntity
typealias LocalRubric = RubricEntity

/** A row of offline_cookbook_recipe_rubric: the recipe is listed in the rubric. */
data class RecipeRubricLink(val ownerId: String, val recipeId: Int, val rubricId: Int)

/** A row of offline_cookbook_sync_queue: one recipe page to download (status PENDING, IN_PROGRESS, DONE or FAILED). */
data class RecipeSyncTask(
    val ownerId: String,
    val recipeId: Int,
    val url: String,
    val status: String,
    val attempts: Int,
    val lastError: String?,
    val createdAt: Long,
    val updatedAt: Long,
)

/** A row of offline_cookbook_recipe: the list fields of a saved recipe and, once downloaded, its detail JSON. */
data class CachedRecipe(
    val ownerId: String,
    val recipeId: Int,
    val url: String,
    val title: String,
    val imageUrl: String?,
    val localImagePath: String?,
    val author: String?,
    val category: String?,
    val cookTime: String?,
    val servings: String?,
    val rating: String?,
    val views: String?,
    val comments: String?,
    val preview: String?,
    val ingredientsJson: String,
    val hasSteps: Boolean,
    val hasVideo: Boolean,
    val detailJson: String?,
    val savedAt: Long,
)
