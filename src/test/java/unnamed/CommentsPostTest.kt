package unnamed

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import com.teltano.povarenok.app.PovarenokApp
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
 * Posting on a recipe's comments through the app graph's CommentsViewModel, as the composer's send
 * button does, by a user made paid by this test and logged in to the stand-in site.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PovarenokApp::class)
class CommentsPostTest {
    companion object {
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
        standIns.backend.accounts.values.forEach { it.premium = true }
        runBlocking { premium.loadAccess(refresh = true) }
        runBlocking { (component.provider13.get() as AuthSessionManager).login("ivan", "borsch123") }
        vm = ViewModelCImpl(component, app, SavedStateHandle(mapOf("extra_url" to "https://www.povarenok.ru/recipes/show/101/")))
            .hiltViewModelMap[CommentsViewModel::class.java]!!.get() as CommentsViewModel
        vm.reloadAll()
        shown()
    }

    private fun <T> waitFor(check: () -> T?): T {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
            check()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("nothing came")
    }

    private fun shown(): List<Comment> = waitFor { (vm.commentsState.value as? CommentsLoaded)?.comments }

    private fun flatten(list: List<Comment>): List<Comment> = list.flatMap { listOf(it) + flatten(it.replies) }

    /** What the send button does with the draft: the composer busy, then the submitter launched. */
    private fun send(text: String): MessageState {
        vm.savedState["comment_draft"] = text
        vm.draftState.update(null, LoadingState(text))
        val submit = SubmitCommentContinuation(vm, text, vm.getEditTarget(), vm.commentPosition!!, vm.selectedTab,
            vm.getReplyTarget(), vm.selectedTab == CommentsTab.QUESTION, vm.requestId, null)
        vm.viewModelScope.launch { submit.invokeSuspend(Unit) }
        return waitFor { vm.draft.value.takeIf { it !is LoadingState } }
    }

    @Test
    fun postedCommentIsListedAndStaysAfterReload() {
        val text = "Готовила вчера, муж попросил добавки"

        assertEquals(MessageState.Submitted, send(text))

        assertTrue(shown().any { it.plainText == text && it.author != null })
        vm.reloadAll()
        assertTrue(shown().any { it.plainText == text })
    }

    @Test
    fun emptyAndRepeatedCommentsShowTheSiteRefusal() {
        val messages = mutableListOf<String>()
        vm.viewModelScope.launch { vm.events.collect { if (it is MessageEvent) messages += app.getString(it.messageRes) } }

        assertEquals(DraftError("  ", CommentSubmitError.EMPTY_TEXT), send("  "))
        assertEquals(MessageState.Submitted, send("Добавляю побольше чеснока"))
        assertEquals(DraftError("Добавляю побольше чеснока", CommentSubmitError.DUPLICATE), send("Добавляю побольше чеснока"))

        assertEquals(listOf("Введите текст", "Комментарий отправлен", "Такой комментарий уже есть"), messages)
    }

    @Test
    fun replyGoesUnderItsCommentAndOwnCommentIsEdited() {
        vm.savedState["comment_reply_id"] = 5001L
        vm.savedState["comment_reply_author"] = "maria"
        assertEquals(MessageState.Submitted, send("И я готовлю его каждую неделю"))
        assertTrue(shown().first { it.id == 5001L }.replies.any { it.plainText == "И я готовлю его каждую неделю" })

        vm.startCommentEdit(101, 5002L)
        val editing = waitFor { (vm.draft.value as? MessageState.Draft)?.takeIf { it.editTarget != null } }
        assertEquals("Спасибо, рад, что понравилось!", editing.text)
        assertEquals(MessageState.Submitted, send("Спасибо, рад, что борщ понравился!"))
        assertEquals("Спасибо, рад, что борщ понравился!", flatten(shown()).first { it.id == 5002L }.plainText)
    }
}
