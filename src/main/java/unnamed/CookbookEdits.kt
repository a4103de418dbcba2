package unnamed

/**
 * The one-off effects the recipe screen's view model sends to the screen through its
 * `uploadLimiter` channel (toasts, messages, the cookbook dialogs' outcome).
 */
abstract class UiEffect

/** A message from the site to show as it is. */
data class ShowMessageEffect(val message: String) : UiEffect()

/** The recipe left the cookbook. */
object RemoveSuccessState : UiEffect()

/** The removal ended without a change (the session had expired). */
object RemoveFinishedState : UiEffect()

/** The outcome of adding the recipe to the cookbook. */
sealed class SubmissionEvent : UiEffect() {
    /** The recipe is in the cookbook. */
    object ShowSuccessDialog : SubmissionEvent()

    /** The add was dropped (the session had expired): the dialog just closes. */
    object DismissDialog : SubmissionEvent()

    companion object {
        /** The add failed: a toast of [messageRes]. */
        @Suppress("FunctionName")
        fun ShowToastEffect(messageRes: Int): UiEffect = unnamed.ShowToastEffect(messageRes)
    }
}

/** The loaded recipe, under the name the cookbook code gives it. */
typealias DetailLoaded = RecipeState.Content

val RecipeState.Content.detail: RecipeDetail get() = recipe

/**
 * The recipe with its cookbook mark replaced: [isFavorite] is the saved mark, [favoriteId] the
 * bookmark id (the bookmark's spart stays).
 */
fun RecipeDetail.copy(isFavorite: Boolean, favoriteId: Int?): RecipeDetail =
    RecipeDetail.`copy$default`(this, null, null, isFavorite, favoriteId, null, 4 or 64 or 0x2000000)


/** A rubric made by name (CategoryRepository.createCategory): its id, when the site's list shows it. */
typealias RubricFound = CategoryCreated

/** The site refused the new rubric. */
typealias RubricLookupFailed = CategoryCreateError
