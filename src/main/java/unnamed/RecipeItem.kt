package unnamed

/** One recipe card of a list page (recipe list, category, search, cookbook). */
data class RecipeItem(
    @JvmField val id: Int?,
    @JvmField val title: String,
    @JvmField val href: String,
    @JvmField val imageUrl: String?,
    @JvmField val description: String?,
    @JvmField val dateTime: String?,
    @JvmField val author: String?,
    @JvmField val authorUrl: String?,
    @JvmField val rating: String?,
    @JvmField val likes: String?,
    @JvmField val comments: String?,
    @JvmField val score: String?,
    @JvmField val breadcrumbs: List<String>,
    @JvmField val hasSteps: Boolean,
    @JvmField val hasVideo: Boolean,
    @JvmField val richDescription: RichText?
)
