package unnamed

/** The comment form of a recipe page: where to post and the tokens and ids the post needs. */
data class CommentForm(
    @JvmField val action: String,
    @JvmField val csrfToken: String,
    @JvmField val ajaxCsrf: String,
    @JvmField val documentId: Int,
    @JvmField val documentType: String,
    @JvmField val rootCommentId: Long?
)
