/*
 * Starts the StandIns servers on ports the system picks and passes both ports through
 * StandInRouting.PROPERTY. It then builds a RequestClient routed there with an in-memory cookie
 * jar, so cookies set by logIn are sent with later posts. Each test builds its
 * RecipeCommentRepository afresh with the same client and page loader. tearDown cancels the
 * loader's scope, clears the property and stops the servers.
 */
package unnamed

import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standins.StandIns

/** The recipe page and its comments, read and posted through the repositories against the stand-in site. */
@RunWith(RobolectricTestRunner::class)
class RecipeCommentsTest {
    private lateinit var standIns: StandIns
    private lateinit var client: RequestClient
    private lateinit var pageLoader: CookbookPageLoader
    private val job = Job()
    /**
     * Shared by the jar: responses append to this list, and requests send only the cookies that
     * Cookie.matches accepts for the URL.
     */
    private val cookies = mutableListOf<Cookie>()

    @Before
    fun setUp() {
        // Port 0 asks the system for free ports, which the next line reads back with port().
        standIns = StandIns.start(0, 0)
        System.setProperty(StandInRouting.PROPERTY, "${standIns.site.port()},${standIns.backend.port()}")
        val jar = object : CookieJar {
            override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) { this@RecipeCommentsTest.cookies += cookies }
            override fun loadForRequest(url: HttpUrl) = cookies.filter { it.matches(url) }
        }
        client = RequestClient(StandInRouting.route(OkHttpClient.Builder().cookieJar(jar).build()))
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // ConfigManager gets its own OkHttpClient without the cookie jar, and a scope under job,
        // so cancelling job in tearDown stops its coroutines.
        pageLoader = CookbookPageLoader(ConfigManager(context, OkHttpClient(), GsonParser(Gson()), CoroutineScope(job)))
    }

    @After
    fun tearDown() {
        job.cancel()
        System.clearProperty(StandInRouting.PROPERTY)
        standIns.stop()
    }

    // Built as ProviderFactory case 51 builds it.
    private fun comments() = RecipeCommentRepository(client, CommentParser(), pageLoader, CommentStatusParser(), CommonUtils(0),
        ImageValidator(ApplicationProvider.getApplicationContext()))

    /**
     * The response is ignored; what matters is the session cookies the jar keeps.
     */
    private fun logIn() = runBlocking {
        val form = mapOf("site" to "povarenok", "backurl" to "https://www.povarenok.ru/", "login" to "ivan", "password" to "borsch123")
        client.post("https://login.mediafort.ru/login/submit/", form, Charsets.UTF_8)
    }

    @Test
    fun commentsPageNestsRepliesUnderTheirComment() {
        // Any result other than SuccessResult fails the cast.
        val page = (runBlocking { comments().loadCommentPage(101, CommentsTab.ALL, 1) } as SuccessResult).value

        // Comment 5001 holds exactly one reply, 5002, which points back to it through topParentId.
        val first = page.items.first { it.id == 5001L }
        assertEquals("Отличный борщ, готовлю каждую неделю!", first.plainText)
        assertEquals(listOf(5002L), first.replies.map { it.id })
        assertEquals(5001L, first.replies[0].topParentId)
    }

    @Test
    fun postedCommentShowsOnTheNextCommentsPage() {
        logIn()
        val text = "Сварил по этому рецепту, очень вкусно"

        // The page returned by the post already lists the new text with an author set. The reload
        // below then checks that the text is also on the site.
        val posted = runBlocking { comments().postQuestion(QuestionRequest(101, text, false)) } as CommentSuccess

        assertTrue(posted.page!!.items.any { it.plainText == text && it.author != null })
        val reloaded = (runBlocking { comments().loadCommentPage(101, CommentsTab.ALL, 1) } as SuccessResult).value
        assertTrue(reloaded.items.any { it.plainText == text })
    }

    @Test
    fun emptyAndRepeatedRepliesAreRefused() {
        logIn()
        val repository = comments()

        // Whitespace-only text counts as empty. Sending the same reply text twice gives
        // SamePayload the second time.
        assertEquals(ValidationError(ErrorCode.EMPTY_TEXT), runBlocking { repository.addReply(101, CommentRequestBlock(5001, "  "), CommentsTab.ALL) })
        val first = runBlocking { repository.addReply(101, CommentRequestBlock(5001, "Добавляю чеснок"), CommentsTab.ALL) }
        assertTrue(first is CommentSuccess)
        assertEquals(SamePayload, runBlocking { repository.addReply(101, CommentRequestBlock(5001, "Добавляю чеснок"), CommentsTab.ALL) })
    }

    @Test
    fun siteStatusWordsAreRead() {
        // Status words are trimmed before matching. A JSON body is not a status, so it parses to
        // null.
        assertEquals(AntiFloodPayload, CommentStatusParser.parseStatus(" antiflood "))
        assertEquals(ClosedPayload, CommentStatusParser.parseStatus("Обсуждение закрыто"))
        assertEquals(ValidationError(ErrorCode.EDIT_EXPIRED), CommentStatusParser.parseStatus("expired"))
        assertEquals(null, CommentStatusParser.parseStatus("{\"id\":7,\"html\":\"x\"}"))
    }
}
