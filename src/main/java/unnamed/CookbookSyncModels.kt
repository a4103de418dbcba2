package unnamed

/** A row of offline_cookbook_sync_queue: one recipe page still to download (or done / failed). */
data class RecipeSyncTask(
    val ownerId: String,
    val recipeId: Int,
    val url: String,
    /** PENDING, IN_PROGRESS, DONE or FAILED. */
    val status: String,
    val attempts: Int,
    val lastError: String?,
    val createdAt: Long,
    val updatedAt: Long,
)

/** A row of offline_cookbook_recipe_rubric: the recipe is listed in the rubric. */
data class RecipeRubricLink(val ownerId: String, val recipeId: Int, val rubricId: Int)

/** A recipe card met while walking the cookbook, with the ids of the rubrics that list it. */
class CollectedRecipe(val item: RecipeItem, val rubricIds: MutableSet<Int>)

/** The recipe ids a sync adds to the offline copy and the ids it drops. */
data class RecipeIdDiff(val added: Set<Int>, val removed: Set<Int>)

/** The kinds of a failed site call, under the name the cookbook code gives them. */
typealias ErrorType = AuthError

/** A failed page load that ends the sync walk; [error] is the failed result. */
class CookbookSyncError(val error: ErrorResult2) : Exception(error.message)

/**
 * Whether a failed load may succeed on a later attempt: a network failure or a server error. An
 * expired session, a parse error or an unknown error stays failed.
 */
fun isRetryable(error: ErrorResult2): Boolean =
    error.type == AuthError.Network || error.type == AuthError.Server

/**
 * The images of a recipe by key: "main" for the recipe's picture and "step-N" for the picture of
 * step N (from 0). Keys without an image are left out.
 */
fun collectImageUrls(recipe: RecipeDetail): Map<String, String> {
    val images = LinkedHashMap<String, String>()
    recipe.imageUrl?.takeIf { it.isNotBlank() }?.let { images["main"] = it }
    recipe.steps.forEachIndexed { index, step ->
        (step as RichStep).imageUrl?.takeIf { it.isNotBlank() }?.let { images["step-$index"] = it }
    }
    return images
}

/** The remote image sources of a freshly loaded recipe, by the keys of [collectImageUrls]. */
fun buildMediaSources(recipe: RecipeDetail): Map<String, String> =
    collectImageUrls(recipe).filterValues { it.startsWith("http://") || it.startsWith("https://") }

/** One parsed cookbook page, as the offline sync walks it. */
typealias ParsedPage = CookbookPage
