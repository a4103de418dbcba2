package unnamed

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CommentsViewModel(
    private val repository: RecipeRepository,
    private val cookbookSource: RecipeCommentRepository,
    val cookbookRepository: CookbookRepository2,
    val settingsRepository: AuthSessionManager,
    private val appStatus: ViewedRecipeRepository,
    private val reviewSource: PremiumAccessManager,
    @JvmField val savedState: SavedState,
) : ViewModel() {

    /**
     * A missing URL becomes an empty string, which is passed to fetchRecipe as is.
     */
    @JvmField val extraUrl: String = savedState.get<String>("extra_url") ?: ""

    /**
     * A saved name that matches no tab falls back to ALL.
     */
    @JvmField var selectedTab: CommentsTab =
        savedState.get<String>("selected_comments_tab")
            ?.let { saved ->
                CommentsTab.entries.find { it.name == saved } ?: CommentsTab.ALL
            }
            ?: CommentsTab.ALL

    var commentsExpanded: Boolean = false
    private var reloadJob: Job? = null
    @JvmField var loadJob: Job? = null
    /**
     * Stops loadIfNeeded from starting more than one load until clearDraft resets it.
     */
    private var loadScheduled: Boolean = false
    @JvmField var pendingPosition: Int? = null
    @JvmField var commentPosition: Int? = null
    /**
     * Generation counter: a fetch result is applied only if this value has not changed since the
     * fetch began.
     */
    @JvmField var requestId: Long = 0L

    val progressState = MutableStateFlow<RecipeState>(RecipeState.Loading(false))
    val progress = progressState.asStateFlow()

    @JvmField val commentsState = MutableStateFlow<CommentsState>(CommentsState.Idle)
    val comments = commentsState.asStateFlow()

    val loggedInFlow: StateFlow<Boolean> = reviewSource.premiumFlow

    /**
     * Restores the unsent draft, with its reply and edit targets, from saved state.
     */
    @JvmField val draftState = DraftCommentStore<MessageState>(
        MessageState.Draft(
            text = savedState.get<String>("comment_draft") ?: "",
            replyTarget = getReplyTarget(),
            editTarget = getEditTarget(),
        )
    )
    val draft: StateFlow<MessageState> = draftState.asStateFlow()

    private val ratingState = MutableStateFlow(savedState.get<Int>("review_rating") ?: 0)
    val rating = ratingState.asStateFlow()

    @JvmField val imageUrisState = DraftCommentStore<List<Uri>>(
        savedState.get<ArrayList<Uri>>("review_image_uris")?.toList() ?: emptyList()
    )
    val imageUris = imageUrisState.asStateFlow()

    val uploadLimiter = Channel<UiEffect>(Channel.BUFFERED)
    val uploadQueue: Flow<UiEffect> = uploadLimiter.receiveAsFlow()

    fun getEditTarget(): CommentEditTarget? {
        val id = savedState.get<Long>("comment_edit_id") ?: return null
        // Non-positive ids mean there is no edit target.
        return if (id > 0) CommentEditTarget(id) else null
    }

    fun getReplyTarget(): CommentReplyTarget? {
        val id = savedState.get<Long>("comment_reply_id") ?: return null
        if (id <= 0) return null
        val author = savedState.get<String>("comment_reply_author")
        // A blank or missing author is shown with the default guest name.
        val name = if (author.isNullOrBlank()) "Гость" else author
        return CommentReplyTarget(id, name)
    }

    private val scaleState = MutableStateFlow(savedState.get<Float>("ingredient_scale") ?: 1f)
    val scale = scaleState.asStateFlow()

    /** The text scale of the recipe's blocks; the app has no setting that changes it. */
    val textScale: StateFlow<Float> = MutableStateFlow(1f).asStateFlow()

    /** The user's own review of this recipe; nothing loads it yet, so it stays unknown. */
    val reviewState: StateFlow<ReviewState> = MutableStateFlow<ReviewState>(ReviewUnknown).asStateFlow()

    /** The photos picked for a review (their Uri strings), kept in the saved state too. */
    fun setImageUris(uris: List<String>) {
        val list = ArrayList(uris.map { Uri.parse(it) })
        savedState["review_image_uris"] = list
        imageUrisState.value = list
    }

    /** After a login: the draft text again, with its reply target and without an edit target. */
    fun restoreDraft(text: String) {
        draftState.value = MessageState.Draft(text, getReplyTarget(), null)
    }

    /**
     * The composer answers [comment]: its id and author go into the saved state (an edit target is
     * dropped) and, with [quote], its text is put in front of the draft in quotation marks.
     */
    fun startReply(comment: Comment, quote: Boolean) {
        val id = comment.id ?: return
        savedState["comment_reply_id"] = id
        savedState["comment_reply_author"] = comment.author
        savedState.remove<Long>("comment_edit_id")
        val current = savedState.get<String>("comment_draft") ?: ""
        val text = if (quote) "«" + comment.plainText.trim() + "»\n" + current else current
        savedState["comment_draft"] = text
        draftState.value = MessageState.Draft(text, getReplyTarget(), null)
    }

    /** Sets the review rating (1 to 5) and keeps it in the saved state. */
    fun setRating(value: Int) {
        ratingState.value = value
        savedState["review_rating"] = value
    }

    /** Sets the ingredient scale and keeps it in the saved state for a recreated screen. */
    fun setScale(value: Float) {
        scaleState.value = value
        savedState["ingredient_scale"] = value
    }

    init {
        viewModelScope.launch {
            onAuthChanged()
        }
    }

    fun setMessage(text: String, target: CommentTarget) {
        draftState.value = MessageState.Pending(text, target)
    }

    fun clearDraft() {
        cancelPending()
        loadScheduled = false
        pendingPosition = null
        commentsState.value = CommentsHidden
    }

    fun cancelPending() {
        // Bumping the id also drops a fetch whose cancellation arrives too late to stop it.
        requestId += 1
        loadJob?.cancel()
        loadJob = null
    }

    private fun loadComments(position: Int, tab: CommentsTab) {
        cancelPending()
        // Read after cancelPending, so this load holds the current id.
        val request = requestId
        selectedTab = tab
        pendingPosition = null
        savedState["selected_comments_tab"] = tab.name
        commentsState.value = CommentsLoading
        loadJob = viewModelScope.launch {
            fetchComments(position, tab, request)
        }
    }

    fun selectTab(tab: CommentsTab) {
        if (loggedInFlow.value) {
            // A null position means no recipe has loaded yet, so there is nothing to fetch.
            commentPosition?.let { loadComments(it, tab) }
        }
    }

    fun loadIfNeeded() {
        if (!loggedInFlow.value) return
        val position = commentPosition ?: return
        if (loadScheduled) return
        loadScheduled = true
        loadComments(position, selectedTab)
    }

    fun reloadAll() {
        reloadJob?.cancel()
        progressState.value = RecipeState.Loading(false)
        // Cleared before clearDraft so no comment load can start until the new recipe arrives.
        commentPosition = null
        clearDraft()
        siteLoggedIn.value = settingsRepository.hasSessionCookie()
        viewModelScope.launch {
            getCategories()
        }
        // Runs while commentPosition is null, so it can only clear; a premium load waits for the
        // recipe fetch below.
        viewModelScope.launch {
            onAuthChanged()
        }
        reloadJob = viewModelScope.launch {
            val result = repository.fetchRecipe(extraUrl)
            // On error the screen shows the message with its retry button.
            if (result is ErrorResult2) progressState.value = RecipeState.Failed(result.message)
            if (result is SuccessResult) {
                progressState.value = RecipeState.Content(result.data)
                appStatus.recordView(CacheEntity(extraUrl, result.data.title, result.data.imageUrl, System.currentTimeMillis()))
                commentPosition = result.data.id
                // clearDraft has reset loadScheduled, so this load can start again.
                loadIfNeeded()
            }
        }
    }

    // Cached categories are used when present; an empty list falls back to a single "no category" entry.
    suspend fun getCategories(): List<CookbookRubric> {
        val cached = cookbookRepository.remote.categories.value
        if (cached != null) {
            return if (cached.isEmpty()) listOf(CookbookRubric("Без рубрики", 0)) else cached
        }
        return when (cookbookRepository.refreshRubrics()) {
            true -> {
                val loaded = cookbookRepository.remote.categories.value.orEmpty()
                if (loaded.isEmpty()) listOf(CookbookRubric("Без рубрики", 0)) else loaded
            }
            false -> emptyList()
        }
    }

    // Re-fetches the recipe and keeps the loaded state only when its comment data is complete;
    // otherwise everything is reloaded from scratch.
    suspend fun refreshRecipe(): Boolean {
        val state = progressState.value as? RecipeState.Content
        if (state == null) {
            reloadAll()
            return false
        }
        return when (val result = repository.fetchRecipe(extraUrl)) {
            is SuccessResult -> {
                val recipe = result.data
                val id = recipe.id
                val key = recipe.comments
                // The comment key must be non-blank as well as present.
                if (id != null && key != null && !key.isBlank()) {
                    // Only the comment fields are copied into the loaded recipe; all other
                    // refreshed fields are discarded.
                    // The cookbook mark and bookmark come from the fresh page too (after an add).
                    progressState.value = RecipeState.Content(
                        RecipeDetail.`copy$default`(state.recipe, null, null, recipe.isSavedInCookbook, recipe.bookmarkId, recipe.bookmarkSpart, 4 or 64)
                    )
                    true
                } else {
                    reloadAll()
                    false
                }
            }
            is ErrorResult2 -> {
                reloadAll()
                false
            }
        }
    }

    /** The remove control found no bookmark link on the recipe page; nothing is removed. */
    fun onRemoveDataMissing() {
        LogConfig.logWarning()
    }

    suspend fun onAuthChanged() {
        if (reviewSource.isPremium()) {
            loadIfNeeded()
        } else {
            clearDraft()
        }
    }

    private suspend fun fetchComments(
        position: Int,
        tab: CommentsTab,
        request: Long,
    ) {
        val loaded = cookbookSource.loadCommentPage(position, tab, 1)
        val page = loaded.getOrNull()
        val result = page?.items.orEmpty()
        // A tab switch, clear or reload since the fetch began makes this result stale, so it is
        // dropped.
        if (request != requestId) return
        pendingPosition = page?.nextPage
        if (loaded is ErrorResult2) {
            commentsState.value = TabErrorState(tab, loaded.message)
            return
        }
        commentsState.value = CommentsState.Loaded(mergeComments(result), tab, page?.nextPage)
    }

    // Folds comments sharing a positive id into one entry, merging their replies recursively.
    private fun mergeComments(list: List<Comment>): List<Comment> {
        val out = mutableListOf<Comment>()
        val indexById = mutableMapOf<Long, Int>()
        for (comment in list) {
            // Comments with a null or non-positive id are never merged and keep their order.
            val id = comment.id?.takeIf { it > 0 }
            val existingIndex = id?.let { indexById[it] }
            if (existingIndex == null) {
                if (id != null) {
                    indexById[id] = out.size
                }
                out.add(comment)
                continue
            }
            val existing = out[existingIndex]
            // The first occurrence keeps its fields; a later duplicate adds only its replies. For
            // example, [A(1, [x]), B, A(1, [y])] becomes [A(1, [x, y]), B].
            val mergedReplies = mergeComments(existing.replies + comment.replies)
            // The list is copied only when the replies actually changed.
            if (mergedReplies != existing.replies) {
                out[existingIndex] = existing.copy(replies = mergedReplies)
            }
        }
        return out
    }

    // ------------------------------------------------------------ comment composer and paging
    // The members the comment submitter (SubmitCommentContinuation), the page loader
    // (CommentsPageLoader) and the edit loader (CommentEditLoader) read, under their names.

    val commentSource: RecipeCommentRepository get() = cookbookSource
    val authSession: AuthSessionManager get() = settingsRepository
    val savedStateHandle: SavedState get() = savedState
    val composerState: DraftCommentStore<MessageState> get() = draftState
    val reviewRating: MutableStateFlow<Int> get() = ratingState
    val reviewImages: MutableStateFlow<List<Uri>> get() = imageUrisState
    var nextPage: Int?
        get() = pendingPosition
        set(value) {
            pendingPosition = value
        }

    /** Logged in to the site (its session cookie), read again on each reload, e.g. after a login. */
    val siteLoggedIn = MutableStateFlow(false)

    /** Messages and login requests of the comments, shown once by the screen. */
    val events = CommentEvents(uploadLimiter)

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(block = block)

    fun activeReplyTarget(): ReplyTarget? = getReplyTarget()

    fun currentReplyTarget(): ReplyTarget? = getReplyTarget()

    fun activeEditTarget(): CommentEditTarget? = getEditTarget()

    fun cancelCommentsLoad() = cancelPending()

    /** Reloads the first page of a tab of the current recipe. */
    fun loadComments(tab: CommentsTab) {
        commentPosition?.let { loadComments(it, tab) }
    }

    /** The draft stays in the composer with the reason it was refused. */
    fun showSubmitError(text: String, error: CommentSubmitError) {
        draftState.value = DraftError(text, error)
        events.tryEmit(MessageEvent(error.messageRes))
    }

    /** Merges a loaded page into the comments shown (the load-more path). */
    fun appendComments(items: List<Comment>): List<Comment> = mergeComments(items)

    companion object {
        /** The comments of a page as the list shows them. */
        @JvmStatic
        fun toCommentItems(comments: List<Comment>): List<Comment> = ArrayList(comments)
    }
}
