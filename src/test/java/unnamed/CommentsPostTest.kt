/*
 * Drives a recipe's comments through CommentsViewModel and RecipeDetailActivity for a user who is
 * premium and logged in to the StandIns site. Each test starts from paidAndLoggedIn, which opens
 * recipe 101. Tests that post use open() for their own recipe, because posts stay on the servers
 * for the whole class. send() mimics the composer's send button by launching
 * SubmitCommentContinuation and waiting for the draft to settle, while onScreen() and its helpers
 * read and tap the real views. waitFor() is the one polling loop that every asynchronous check
 * goes through.
 */
package unnamed

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.teltano.povarenok.R
import com.teltano.povarenok.app.PovarenokApp
import com.teltano.povarenok.feature.main.MainActivity
import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standins.StandIns

/**
 * A recipe's comments through the app graph's CommentsViewModel, for a user made paid by this test
 * and logged in to the stand-in site: posting as the composer's send button does, the tabs and
 * the smiles as the comment rows draw them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PovarenokApp::class)
class CommentsPostTest {
    companion object {
        /**
         * Kept so that tests can reach the backend's accounts; AppStandIns.start() returns the
         * running servers.
         */
        private lateinit var standIns: StandIns

        @JvmStatic
        @BeforeClass
        fun start() {
            standIns = standins.AppStandIns.start()
        }

        @JvmStatic
        @AfterClass
        fun stop() = standins.AppStandIns.stop()
    }

    private val app = ApplicationProvider.getApplicationContext<PovarenokApp>()
    private lateinit var vm: CommentsViewModel

    @Before
    fun paidAndLoggedIn() {
        val component = app.b() as CookbookComponent
        val premium = component.provider23.get() as PremiumAccessManager
        runBlocking { premium.loadAccess(refresh = true) }
        // Every backend account is made premium, and the second refresh below reloads access after
        // that change.
        standIns.backend.accounts.values.forEach { it.premium = true }
        runBlocking { premium.loadAccess(refresh = true) }
        // The login follows the premium setup; open(101) then builds the view model that each test
        // starts with.
        runBlocking { (component.provider13.get() as AuthSessionManager).login("ivan", "borsch123") }
        open(101)
    }

    /** The recipe screen's view model on a recipe, its comments shown (tests that post use their own recipe). */
    private fun open(recipeId: Int) {
        // Each call builds a new view model and replaces vm, so effects collected from an earlier
        // one are not seen from the new one.
        vm = ViewModelCImpl(app.b() as CookbookComponent, app, SavedStateHandle(mapOf("extra_url" to "https://www.povarenok.ru/recipes/show/$recipeId/")))
            .hiltViewModelMap[CommentsViewModel::class.java]!!.get() as CommentsViewModel
        vm.reloadAll()
        // reloadAll works asynchronously; open() returns once the comments have either a list or
        // an empty-tab state.
        waitFor { vm.commentsState.value.takeIf { it is CommentsLoaded || it is EmptyTabState } }
    }

    private fun <T> waitFor(check: () -> T?): T {
        // Up to 150 rounds: each advances the main looper's clock by 200 ms, checks, then sleeps
        // 20 ms of real time for background work. The first non-null value returns from waitFor at
        // once, and running out throws.
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
            check()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("nothing came")
    }

    /**
     * Waits for a CommentsLoaded state and returns its top-level comments; replies stay nested
     * inside them.
     */
    private fun shown(): List<Comment> = waitFor { (vm.commentsState.value as? CommentsLoaded)?.comments }

    /**
     * Depth-first, each comment before its replies: A, with reply B that has reply C, followed by
     * D, flattens to A, B, C, D.
     */
    private fun flatten(list: List<Comment>): List<Comment> = list.flatMap { listOf(it) + flatten(it.replies) }

    /** What the send button does with the draft: the composer busy, then the submitter launched. */
    private fun send(text: String): MessageState {
        // The draft is put into saved state, and into draftState as LoadingState, before the
        // launch. Because of that, the waitFor below cannot return the state left by an earlier
        // send.
        vm.savedState["comment_draft"] = text
        vm.draftState.update(null, LoadingState(text))
        // The continuation takes its edit target, reply target, tab and request id from the view
        // model as they are now; commentPosition must be set, or !! throws. The boolean is true
        // only on the QUESTION tab.
        val submit = SubmitCommentContinuation(vm, text, vm.getEditTarget(), vm.commentPosition!!, vm.selectedTab,
            vm.getReplyTarget(), vm.selectedTab == CommentsTab.QUESTION, vm.requestId, null)
        vm.viewModelScope.launch { submit.invokeSuspend(Unit) }
        // Returns the first draft state that is not loading: MessageState.Submitted on success, or
        // a DraftError holding the text and the reason.
        return waitFor { vm.draft.value.takeIf { it !is LoadingState } }
    }

    @Test
    fun postedCommentIsListedAndStaysAfterReload() {
        val text = "Готовила вчера, муж попросил добавки"

        assertEquals(MessageState.Submitted, send(text))

        // The new comment must be listed with its author set, and it must still be there after a
        // full reload.
        assertTrue(shown().any { it.plainText == text && it.author != null })
        vm.reloadAll()
        assertTrue(shown().any { it.plainText == text })
    }

    @Test
    fun emptyRepeatedAndClosedCommentsShowTheSiteRefusal() {
        open(102)
        val messages = mutableListOf<String>()
        // Collects every ShowToastEffect from the view model's uploadQueue into messages as
        // resolved strings; it has to be started again for each new view model.
        fun toasts(of: CommentsViewModel) = of.viewModelScope.launch { of.uploadQueue.collect { if (it is ShowToastEffect) messages += app.getString(it.messageRes) } }
        toasts(vm)

        // Blank text is refused as EMPTY_TEXT, the first real text goes through, and the same text
        // sent again is refused as DUPLICATE.
        assertEquals(DraftError("  ", CommentSubmitError.EMPTY_TEXT), send("  "))
        assertEquals(MessageState.Submitted, send("Добавляю побольше чеснока"))
        assertEquals(DraftError("Добавляю побольше чеснока", CommentSubmitError.DUPLICATE), send("Добавляю побольше чеснока"))

        // Recipe 113 refuses comments; open() replaces vm, so a new collector is started for it.
        open(113)
        toasts(vm)
        assertEquals(DraftError("А можно на рисовой муке?", CommentSubmitError.COMMENTS_CLOSED), send("А можно на рисовой муке?"))

        // Four toasts in send order, one for each send, the successful send included.
        assertEquals(listOf("Введите текст", "Комментарий отправлен", "Такой комментарий уже есть", "Комментарии закрыты"), messages)
    }

    @Test
    fun replyGoesUnderItsCommentAndOwnCommentIsEdited() {
        // The reply target is set through saved state before send() reads getReplyTarget(); the
        // reply must then appear among the replies of comment 5001.
        vm.savedState["comment_reply_id"] = 5001L
        vm.savedState["comment_reply_author"] = "maria"
        assertEquals(MessageState.Submitted, send("И я готовлю его каждую неделю"))
        assertTrue(shown().first { it.id == 5001L }.replies.any { it.plainText == "И я готовлю его каждую неделю" })

        // Starting the edit fills the draft with the comment's current text and an edit target,
        // which send() passes on; flatten then finds 5002 wherever it sits in the tree.
        vm.startCommentEdit(101, 5002L)
        val editing = waitFor { (vm.draft.value as? MessageState.Draft)?.takeIf { it.editTarget != null } }
        assertEquals("Спасибо, рад, что понравилось!", editing.text)
        assertEquals(MessageState.Submitted, send("Спасибо, рад, что борщ понравился!"))
        assertEquals("Спасибо, рад, что борщ понравился!", flatten(shown()).first { it.id == 5002L }.plainText)
    }

    @Test
    fun questionsTabListsTheQuestionsOnly() {
        vm.selectTab(CommentsTab.QUESTION)

        // Waits for a loaded state of the QUESTION tab itself, so a list from the earlier tab is
        // not taken by mistake.
        assertEquals(listOf(5003L), waitFor { (vm.commentsState.value as? CommentsLoaded)?.takeIf { it.tab == CommentsTab.QUESTION } }.comments.map { it.id })
    }

    @Test
    fun smilesShowByTheChosenMode() {
        // The raw text of comment 5003, rendered below in each of the three smile modes.
        val text = shown().first { it.id == 5003L }.text!!
        val builder = SmileyTextBuilder(app)
        fun shownAs(mode: SmileMode) = builder.buildSpannable(text, mode, TextView(app))

        assertEquals("Можно ли обойтись без томатной пасты? \uD83D\uDE42", shownAs(SmileMode.UNICODE).toString())
        // trim() drops the space that stays where the smile was removed.
        assertEquals("Можно ли обойтись без томатной пасты?", shownAs(SmileMode.HIDDEN).toString().trim())
        // SITE_GIF keeps the smile as a single DrawableSpan instead of a character.
        assertEquals(1, shownAs(SmileMode.SITE_GIF).let { it.getSpans(0, it.length, DrawableSpan::class.java).size })
    }

    @Test
    fun loadMoreAppendsTheNextPage() {
        // Six posts on recipe 103 come before the reload, and the wait below needs a first page
        // that reports a nextPage.
        open(103)
        (1..6).forEach { send("Заметка к борщу номер $it") }
        vm.reloadAll()
        val first = waitFor { (vm.commentsState.value as? CommentsLoaded)?.takeIf { it.nextPage != null } }

        onScreen(103) { screen ->
            val shown = screen.texts()
            // Before Load more is tapped, the screen shows exactly the first page's rows.
            assertEquals(first.comments.size, shown.size)
            screen.onActivity { a -> shadowOf(a.findViewById<View>(R.id.commentsLoadMoreButton)).checkedPerformClick() }

            val all = waitFor { screen.texts().takeIf { it.size > shown.size } }
            // The next page is appended, so the earlier rows stay first and in the same order.
            assertEquals(shown, all.take(shown.size))
            assertTrue("Заметка к борщу номер 6" in all)
        }
    }

    @Test
    fun draftComesBackWithItsReplyTargetAfterRecreation() {
        // Saved state as after process recreation: a half-written draft and a reply target whose
        // saved author is blank.
        val saved = SavedStateHandle(mapOf("extra_url" to "https://www.povarenok.ru/recipes/show/101/", "comment_draft" to "Не дописал",
            "comment_reply_id" to 5001L, "comment_reply_author" to ""))
        val recreated = ViewModelCImpl(app.b() as CookbookComponent, app, saved).hiltViewModelMap[CommentsViewModel::class.java]!!.get() as CommentsViewModel

        // The recreated view model restores both the text and the reply id; its ReplyTarget
        // carries the name shown here in place of the blank author.
        assertEquals(MessageState.Draft("Не дописал", ReplyTarget(5001L, "Гость"), null), recreated.draft.value)
    }

    /** The photo picker's answer: a PNG picture behind a content Uri (its type here, its bytes registered). */
    class PickedPhotos : android.content.ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: android.net.Uri) = "image/png"
        override fun query(uri: android.net.Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun insert(uri: android.net.Uri, values: android.content.ContentValues?) = null
        override fun update(uri: android.net.Uri, values: android.content.ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: android.net.Uri, s: String?, a: Array<String>?) = 0
    }

    private fun pickPhoto(): android.net.Uri {
        val uri = android.net.Uri.parse("content://picked/1")
        // Registers the provider under the authority "picked", the one the Uri names.
        org.robolectric.Robolectric.setupContentProvider(PickedPhotos::class.java, "picked")
        val png = java.io.ByteArrayOutputStream().also {
            // Encodes a 40×30 RGB picture to PNG in memory with the JVM's ImageIO.
            javax.imageio.ImageIO.write(java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", it)
        }.toByteArray()
        // The supplier builds a new stream on each call, so every open of the Uri reads the PNG
        // from its start.
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { png.inputStream() }
        return uri
    }

    @Test
    fun reviewWithRatingAndPhotoIsListedOnTheReviewsTab() {
        open(104)
        val photo = pickPhoto()
        vm.selectTab(CommentsTab.RATE)
        // The RATE tab may have no reviews yet, so an EmptyTabState also ends the wait.
        waitFor { (vm.commentsState.value as? CommentsLoaded)?.takeIf { it.tab == CommentsTab.RATE } ?: vm.commentsState.value as? EmptyTabState }
        vm.reviewRating.value = 5
        vm.reviewImages.value = listOf(photo)

        // The rating and images set on the view model go out with the send. Afterwards the review
        // lists one image, the tab stays RATE and the rating is back to 0.
        assertEquals(MessageState.Submitted, send("Пеку по этому рецепту уже третий раз, всегда удачно"))

        val review = shown().first { it.plainText == "Пеку по этому рецепту уже третий раз, всегда удачно" }
        assertEquals(1, review.images.size)
        assertEquals(CommentsTab.RATE, (vm.commentsState.value as CommentsLoaded).tab)
        assertEquals(0, vm.reviewRating.value)
    }

    /** The recipe screen, its comments loaded and their section opened from its header, as the user taps it. */
    private fun onScreen(recipeId: Int, use: (ActivityScenario<RecipeDetailActivity>) -> Unit) = ActivityScenario.launch<RecipeDetailActivity>(
        RecipeDetailIntents.createIntent(app, "https://www.povarenok.ru/recipes/show/$recipeId/", false)).use { screen ->
        waitFor {
            var ready: Boolean? = null
            // The activity's own view model, not vm, decides when the screen is ready; onActivity
            // runs synchronously, so ready is set before it is read.
            screen.onActivity { a -> a.getViewModel().commentsState.value.let { if (it is CommentsLoaded || it is EmptyTabState) ready = true } }
            ready
        }
        // Taps the header to open the comments section, then runs queued main-looper work before
        // handing the screen to the test.
        screen.onActivity { a -> shadowOf(a.findViewById<View>(R.id.detailCommentsCard).findViewById<View>(R.id.sectionHeader)).checkedPerformClick() }
        shadowOf(Looper.getMainLooper()).idle()
        use(screen)
    }

    private fun ActivityScenario<RecipeDetailActivity>.rows(): List<View> {
        var rows = emptyList<View>()
        // The rows are read on the activity's thread and copied out through the captured variable.
        onActivity { a -> a.findViewById<LinearLayout>(R.id.commentsContainer).let { list -> rows = (0 until list.childCount).map { list.getChildAt(it) } } }
        return rows
    }

    private fun ActivityScenario<RecipeDetailActivity>.texts() = rows().map { it.findViewById<TextView>(R.id.commentText).text.toString() }

    private fun ActivityScenario<RecipeDetailActivity>.write(text: String) = onActivity { a ->
        a.findViewById<EditText>(R.id.composerInput).setText(text)
        shadowOf(a.findViewById<View>(R.id.composerSubmit)).checkedPerformClick()
    }

    /**
     * Returns null when the view is not shown, so a hidden error or input reads as null, while an
     * empty field that is visible reads as "".
     */
    private fun ActivityScenario<RecipeDetailActivity>.shown(id: Int): String? {
        var text: String? = null
        onActivity { a -> a.findViewById<TextView>(id).let { if (it.isShown) text = it.text.toString() } }
        return text
    }

    @Test
    fun commentReplyAndEditWrittenOnTheRecipeScreenShowInItsListAtOnce() {
        onScreen(101) { screen ->
            screen.write("  ")
            // A blank send shows the error under the composer instead of posting.
            assertEquals("Введите текст", waitFor { screen.shown(R.id.composerError) })

            screen.write("Сделала на ужин, всем понравилось")
            waitFor { screen.texts().takeIf { "Сделала на ужин, всем понравилось" in it } }
            // After a comment is posted, the input is shown empty and the error is hidden.
            assertEquals("", screen.shown(R.id.composerInput))
            assertEquals(null, screen.shown(R.id.composerError))

            // Replies to the row whose text begins with "Отличный борщ"; the reply must show in
            // the list without a reload.
            screen.rows().first { it.findViewById<TextView>(R.id.commentText).text.startsWith("Отличный борщ") }.findViewById<View>(R.id.commentReply).let { shadowOf(it).checkedPerformClick() }
            screen.write("И у нас его любят")
            waitFor { screen.texts().takeIf { "И у нас его любят" in it } }

            screen.rows().first { it.findViewById<TextView>(R.id.commentText).text.startsWith("Сделала на ужин") }.findViewById<View>(R.id.commentEdit).let { shadowOf(it).checkedPerformClick() }
            // ifEmpty turns an empty input into null, so the wait lasts until the edit has filled
            // the composer.
            waitFor { screen.shown(R.id.composerInput)?.ifEmpty { null } }
            screen.write("Сделала на ужин, всем понравилось, даже детям")
            waitUntil { "Сделала на ужин, всем понравилось, даже детям" in screen.texts() }
        }
    }

    @Test
    fun withoutASiteSessionThePanelOffersLoginAndTheRecipeOnTheSite() {
        // Clearing the site cookies leaves the app without a site session for this test.
        runBlocking { ((app.b() as CookbookComponent).provider13.get() as AuthSessionManager).authApi.clearCookies() }
        var main: android.content.Intent? = null
        onScreen(101) { screen ->
            assertEquals("Войти", screen.shown(R.id.composerLoginButton))
            assertEquals("Открыть на сайте", screen.shown(R.id.composerOpenWebButton))
            assertEquals(null, screen.shown(R.id.composerInput))
            screen.onActivity { a ->
                shadowOf(a.findViewById<View>(R.id.composerOpenWebButton)).checkedPerformClick()
                // The intent started by the open-on-site button; it is launched below as
                // MainActivity.
                main = shadowOf(a).nextStartedActivity
            }
        }
        // The main screen shows the recipe's page on the site.
        ActivityScenario.launch<MainActivity>(main).use { scenario ->
            assertEquals("https://www.povarenok.ru/recipes/show/101/", waitFor {
                var url: String? = null
                // Stays null until WebContentFragment exists with a WebView that has loaded
                // something; lastLoadedUrl is Robolectric's record of the last URL loaded.
                scenario.onActivity { url = (it.supportFragmentManager.findFragmentByTag("WebContentFragment") as WebContentFragment?)
                    ?.binding?.webView?.let { view -> shadowOf(view).lastLoadedUrl } }
                url
            })
        }
    }
}
