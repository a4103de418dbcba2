/*
 * Wraps a recipe site's comment endpoints in suspend methods that check the input, fetch the
 * recipe page to read its form metadata, submit through the request client and parse the reply
 * into a Payload. Every write path follows the same order: local validation first, then
 * fetchDocument for tokens and the document id, then an id check against the recipe where present,
 * then the post, then parsing. Accepted writes reload the first comments page for a tab and attach
 * it, or attach null if that reload fails. HTTP and parse errors become Payloads through
 * toFailure, and parsing runs on the Default dispatcher through runOnIo.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class RecipeCommentRepository(
    val client: RequestClient,
    val session: CommentParser,
    val dispatcher: CookbookPageLoader,
    val parser: CommentStatusParser,
    commonUtils: CommonUtils,
    val photoUploader: ImageValidator
) {

    /**
     * Page 1 and a tab with a null queryValue add no parameter. For example, page 3 with a null
     * tab value gives "?page=3", and page 1 with any tab value gives only a tabtype parameter.
     * Errors come back unchanged as an AuthResult, not as a Payload.
     */
    suspend fun loadCommentPage(recipeId: Int, selectedTab: CommentsTab, commentPage: Int): AuthResult<CommentsPage> {
        val params = buildList {
            if (commentPage > 1) {
                add("page=$commentPage")
            }
            val tabType = selectedTab.queryValue
            if (tabType != null) {
                add("tabtype=$tabType")
            }
        }
        // takeIf stops an empty list from producing a bare "?".
        val query = params
            .takeIf { it.isNotEmpty() }
            ?.joinToString("&", prefix = "?")
        val url = "https://www.povarenok.ru/ajax/commentspage/$recipeId/recipe${query ?: ""}"
        return when (val result = client.fetchString(url, false)) {
            is SuccessResult -> runOnIo { session.parse(result.value) }
            is ErrorResult2 -> result
        }
    }

    /**
     * Both checks run before any network call, and the parent id must be positive.
     */
    suspend fun addReply(recipeId: Int, request: CommentRequestBlock, selectedTab: CommentsTab): Payload? {
        val text = TextSanitizer.sanitize(request.text.trim())
        if (text.isEmpty()) {
            return ValidationError(ErrorCode.EMPTY_TEXT)
        }
        if (request.parentId <= 0L) {
            return ValidationError(ErrorCode.INVALID_PARENT_COMMENT)
        }

        // The fetched form supplies the AJAX CSRF token and shows whether the page really belongs
        // to this recipe.
        val metadata = when (val form = fetchDocument(CommonUtils.recipeUrl(recipeId))) {
            is DocumentOutcome.Success -> form.metadata
            is DocumentOutcome.Failure -> return form.error
        }
        if (metadata.documentId != recipeId) {
            return ValidationError(ErrorCode.RECIPE_ID_MISMATCH)
        }

        // linkedMapOf keeps the fields in insertion order. The same ajaxCsrf value goes out as a
        // field and as the token argument, with the recipe URL as the last argument.
        val fields = linkedMapOf(
            "parentid" to request.parentId.toString(),
            "tex" to text,
            "subscribe" to "1",
            "csrf_token" to metadata.ajaxCsrf
        )
        val response = when (
            val result = client.postWithToken(
                "https://www.povarenok.ru/ajax/newcomment/",
                fields,
                metadata.ajaxCsrf,
                CommonUtils.recipeUrl(recipeId)
            )
        ) {
            is SuccessResult -> result
            is ErrorResult2 -> return result.toFailure()
        }
        val payload = when (val parsed = runOnIo { parser.parse(response.value) }) {
            is SuccessResult -> parsed.value
            is ErrorResult2 -> return parsed.toFailure()
        }
        // Non-success payloads from the parser are returned as they are, without reloading the
        // page.
        if (payload !is CommentSuccess) {
            return payload
        }
        // getOrNull means a failed reload still reports success, only with no page attached.
        return payload.withPage(loadCommentPage(recipeId, selectedTab, 1).getOrNull())
    }

    /**
     * Returns AuthResult<String>, so a failed document fetch has to be unwrapped. An ErrorWrapper
     * gives back its inner ErrorResult2, and any other failure, such as a validation error or an
     * expired session, becomes a generic ErrorResult2. The raw reply is returned without parsing,
     * and "edit" set to "1" separates this request from the save in editComment, which posts to
     * the same endpoint.
     */
    suspend fun fetchEditForm(recipeId: Int, commentId: Long): AuthResult<String> {
        val metadata = when (val form = fetchDocument(CommonUtils.recipeUrl(recipeId))) {
            is DocumentOutcome.Success -> form.metadata
            is DocumentOutcome.Failure ->
                return (form.error as? ErrorWrapper)?.error ?: ErrorResult2("Could not load metadata")
        }
        val fields = linkedMapOf(
            "id" to commentId.toString(),
            "edit" to "1"
        )
        return client.postWithToken("https://www.povarenok.ru/ajax/comments/edit15/", fields, metadata.ajaxCsrf, CommonUtils.recipeUrl(recipeId))
    }

    /**
     * Validates and posts like addReply but sends the sanitized text under "text" together with
     * the comment id.
     */
    suspend fun editComment(recipeId: Int, commentId: Long, text: String, selectedTab: CommentsTab): Payload? {
        val sanitized = TextSanitizer.sanitize(text.trim())
        if (sanitized.isEmpty()) {
            return ValidationError(ErrorCode.EMPTY_TEXT)
        }
        val metadata = when (val form = fetchDocument(CommonUtils.recipeUrl(recipeId))) {
            is DocumentOutcome.Success -> form.metadata
            is DocumentOutcome.Failure -> return form.error
        }
        val fields = linkedMapOf(
            "id" to commentId.toString(),
            "text" to sanitized
        )
        val updated = when (
            val result = client.postWithToken(
                "https://www.povarenok.ru/ajax/comments/edit15/",
                fields,
                metadata.ajaxCsrf,
                CommonUtils.recipeUrl(recipeId)
            )
        ) {
            is SuccessResult -> result
            is ErrorResult2 -> return result.toFailure()
        }
        // parseEdit yields a nullable Payload, where null means the edit was accepted.
        val failure = when (val parsed = runOnIo { parser.parseEdit(updated.value) }) {
            is SuccessResult -> parsed.value
            is ErrorResult2 -> return parsed.toFailure()
        }
        if (failure != null) {
            return failure
        }
        // The raw reply body becomes the success's second value, and the page slot stays null
        // until withPage fills it.
        val saved = CommentSuccess(commentId, updated.value, null)
        return saved.withPage(loadCommentPage(recipeId, selectedTab, 1).getOrNull())
    }

    /**
     * Posts through the full page form, using metadata.action and csrfToken, rather than the AJAX
     * endpoint and ajaxCsrf.
     */
    suspend fun postQuestion(request: QuestionRequest): Payload? {
        val text = TextSanitizer.sanitize(request.text.trim())
        if (text.isEmpty()) {
            return ValidationError(ErrorCode.EMPTY_TEXT)
        }
        val metadata = when (val form = fetchDocument(CommonUtils.recipeUrl(request.recipeId))) {
            is DocumentOutcome.Success -> form.metadata
            is DocumentOutcome.Failure -> return form.error
        }
        val documentId = metadata.documentId
        if (documentId != request.recipeId) {
            return ValidationError(ErrorCode.RECIPE_ID_MISMATCH)
        }
        val fields = linkedMapOf(
            "csrf_token" to metadata.csrfToken,
            "documentid" to documentId.toString(),
            "documenttype" to metadata.documentType,
            "tex" to text
        )
        // The question field is sent only when set and is left out entirely otherwise.
        if (request.question) {
            fields["question"] = "1"
        }
        val response = when (val result = client.buildPost(metadata.action, fields, Charsets.UTF_8, true)) {
            is SuccessResult -> result.value
            is ErrorResult2 -> return result.toFailure()
        }
        // The parser judges acceptance from both the reply text and the final path of the
        // response.
        val failure = checkSubmission(response.text, response.path, request.recipeId)
        if (failure != null) {
            return failure
        }
        // Reloads the tab that matches the kind of post, so the new entry can appear in that page.
        val tab = if (request.question) CommentsTab.QUESTION else CommentsTab.ALL
        return CommentSuccess(null, null, loadCommentPage(request.recipeId, tab, 1).getOrNull())
    }

    /**
     * The first failing rule wins, so a rating of 0 with no images reports RATING_REQUIRED. The
     * length rule counts characters after trimming and sanitizing, and a review needs between 1
     * and 9 images.
     */
    suspend fun addReview(request: ReviewRequest): Payload? {
        val text = TextSanitizer.sanitize(request.text.trim())
        val validationError = when {
            request.rating !in 1..5 -> ErrorCode.RATING_REQUIRED
            request.images.isEmpty() -> ErrorCode.IMAGES_REQUIRED
            request.images.size > 9 -> ErrorCode.TOO_MANY_IMAGES
            text.length < 20 -> ErrorCode.REVIEW_TOO_SHORT
            else -> null
        }
        if (validationError != null) {
            return ValidationError(validationError)
        }

        val metadata = when (val document = fetchDocument(CommonUtils.recipeUrl(request.recipeId))) {
            is DocumentOutcome.Success -> document.metadata
            is DocumentOutcome.Failure -> return document.error
        }
        if (metadata.documentId != request.recipeId) {
            return ValidationError(ErrorCode.RECIPE_ID_MISMATCH)
        }

        // Images load one at a time on the IO dispatcher. The return inside the inlined buildList
        // leaves addReview at the first unreadable image, before anything is sent.
        val uploaded = buildList {
            for (image in request.images) {
                when (val result = withContext(Dispatchers.IO) { photoUploader.loadReviewImage(image.toString()) }) {
                    is SuccessResult -> add(result.value)
                    is ErrorResult2 -> return ValidationError(ErrorCode.UNSUPPORTED_IMAGE)
                }
            }
        }

        val url = "https://www.povarenok.ru/recipes/adddopfoto/${request.recipeId}/"
        val fields = linkedMapOf(
            "csrf_token" to metadata.csrfToken,
            "documentid" to metadata.documentId.toString(),
            "documenttype" to metadata.documentType,
            "tex" to text,
            "dopkarma" to request.rating.toString()
        )
        val charset = Charsets.UTF_8
        // The body is built by hand because the images need file parts. Each text field becomes
        // its own part with an explicit UTF-8 content type.
        val multipart = MultipartBody.Builder().setType(MultipartBody.FORM)
        for ((key, value) in fields) {
            val body = value.toByteArray(charset)
                .toRequestBody("text/plain; charset=${charset.name()}".toMediaTypeOrNull())
            multipart.addFormDataPart(key, null, body)
        }
        for (image in uploaded) {
            // Every image goes under the same repeated field name, with its own file name and MIME
            // type.
            multipart.addFormDataPart("dop_foto[]", image.fileName, image.bytes.toRequestBody(image.mimeType.toMediaTypeOrNull()))
        }
        val httpRequest = Request.Builder()
            .url(url)
            .post(multipart.build())
            .build()
        // Unlike the other posts, this request goes through client.execute with the client's own
        // httpClient.
        val response = when (val result = client.execute(client.httpClient, httpRequest, true)) {
            is SuccessResult -> result.value
            is ErrorResult2 -> return result.toFailure()
        }

        val failure = checkSubmission(response.text, response.path, request.recipeId)
        if (failure != null) {
            return failure
        }
        return CommentSuccess(null, null, loadCommentPage(request.recipeId, CommentsTab.RATE, 1).getOrNull())
    }

    suspend fun fetchDocument(url: String): DocumentOutcome {
        val page = when (val result = client.fetchString(url, true)) {
            is SuccessResult -> result
            is ErrorResult2 -> return DocumentOutcome.Failure(result.toFailure())
        }
        // Wrapping the result in SuccessResult lets the parse share runOnIo. A null form means the
        // page had no usable comment form, which maps to FORM_UNAVAILABLE.
        return when (val parsed = runOnIo { SuccessResult(dispatcher.loadPage(PageType.RECIPE_COMMENTS_FORM, page.value, url) as CommentForm?) }) {
            is SuccessResult -> {
                val document = parsed.value
                if (document == null) {
                    DocumentOutcome.Failure(ValidationError(ErrorCode.FORM_UNAVAILABLE))
                } else {
                    DocumentOutcome.Success(document)
                }
            }
            is ErrorResult2 -> DocumentOutcome.Failure(parsed.toFailure())
        }
    }

    // Checks the page returned after a form submission; null means it was accepted.
    suspend fun checkSubmission(body: String, url: String, recipeId: Int): Payload? {
        // Parse errors are turned into Payloads through toFailure, the same way as HTTP errors.
        return when (val result = runOnIo { parser.parseSubmission(body, url, recipeId) }) {
            is SuccessResult -> result.value
            is ErrorResult2 -> result.toFailure()
        }
    }

    // Runs the parsing block on a background dispatcher.
    suspend fun <T> runOnIo(block: () -> AuthResult<T>): AuthResult<T> =
        withContext(Dispatchers.Default) { block() }

    /**
     * An AuthExpired error maps to the shared SessionExpiredPayload, and any other error is
     * wrapped so that fetchEditForm can unwrap it again.
     */
    fun ErrorResult2.toFailure(): Payload =
        if (type == AuthError.AuthExpired) SessionExpiredPayload else ErrorWrapper(this)
}
