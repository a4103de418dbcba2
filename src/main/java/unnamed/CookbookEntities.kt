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

/**
 * A row of offline_cookbook_recipe: the list fields of a saved recipe and, once its page is
 * downloaded, the detail JSON. [categoriesJson] is a JSON list.
 */
data class OfflineRecipe(
    val ownerId: String,
    val recipeId: Int,
    val url: String,
    val title: String,
    val imageUrl: String?,
    val imageLocalPath: String?,
    val description: String?,
    val dateText: String?,
    val authorName: String?,
    val authorUrl: String?,
    val ratingText: String?,
    val likesText: String?,
    val commentsText: String?,
    val upVotesText: String?,
    val categoriesJson: String,
    val hasSteps: Boolean,
    val hasVideo: Boolean,
    val detailJson: String?,
    val updatedAt: Long,
)

typealias CachedRecipe = OfflineRecipe
