package unnamed

/** A cookbook rubric under the names its Kotlin callers give it: id, title, page address. */
val CookbookRubric.id: Int get() = catId

val CookbookRubric.title: String get() = name

fun CookbookRubric.pageUrl(slug: String): String = buildUrl(slug)

/** The rubric choice of the add-to-cookbook dialog (name, id). */
typealias Category = CookbookRubric

/** A rubric list with whether it may be stored (FetchedRubrics under the repository's name). */
typealias CategoryListResult = FetchedRubrics
