/*
 * Tests PagedLoader's page loads over a CookbookRepository wired by hand for each test. The wiring
 * uses a new StandIns pair of servers, a system property that gives StandInRouting their ports, a
 * session manager, an in-memory Room database and a page loader. Each test calls load directly
 * with Refresh or Append params and inspects the LoadResult, with no UI involved. tearDown cancels
 * the shared scope, clears the property and stops the servers, so one test's servers and routing
 * never carry over to the next.
 */
package unnamed

import android.app.Application
import android.content.Context
import androidx.paging.PagingSource
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.google.gson.Gson
import com.teltano.povarenok.core.backend.BackendApiClient
import com.teltano.povarenok.feature.cookbook.local.OfflineCookbookDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standins.StandIns

/** The home list's pages (PagedLoader over CookbookRepository) from the stand-in site. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeListTest {
    private lateinit var standIns: StandIns
    private lateinit var repository: CookbookRepository
    private val scope = CoroutineScope(SupervisorJob())

    @Before
    fun setUp() {
        standins.AndroidKeyStoreStandIn.install()
        // Started with 0 and 0; the ports actually in use are read back through port() on the next
        // line.
        standIns = StandIns.start(0, 0)
        // The property holds the site port and the backend port separated by a comma, and is set
        // before any routed client is built or used.
        System.setProperty(StandInRouting.PROPERTY, "${standIns.site.port()},${standIns.backend.port()}")
        val context: Context = ApplicationProvider.getApplicationContext()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val jar = PersistentCookieJar().apply { cache = SetCookieCache(); persistor = SharedPrefsCookiePersistor(context) }
        // The page loader's ConfigManager below gets a plain OkHttpClient, not this routed one.
        val cookieClient = StandInRouting.route(OkHttpClient.Builder().cookieJar(jar).build())
        val gson = GsonParser()
        val backendStore = BackendSessionStore(context)
        val failures = LoginFailureStore(context, gson)
        val accountSync = AccountSyncManager(
            context, backendStore, BackendApiClient(StandInRouting.route(OkHttpClient()), gson), Any(),
            SyncManager(failures, backendStore), failures, BackendDiagnosticsScheduler(context),
        )
        val session = AuthSessionManager(
            SessionRepository(context), jar, CookieSync(jar, SessionStore()), RequestClient(cookieClient), accountSync,
            SessionEndStore(context), TelegramCheckoutRepository(context),
            PremiumAccessManager(accountSync, backendStore, PremiumAccessStore(context)),
            SessionCache(WorkManager.getInstance(context)), scope, cookieClient,
        )
        // The in-memory database starts empty for each test and is discarded with it.
        val db = Room.inMemoryDatabaseBuilder(context, OfflineCookbookDatabase::class.java).build()
        val pages = CookbookPageLoader(ConfigManager(context, OkHttpClient(), GsonParser(Gson()), scope))
        repository = CookbookRepository(RequestClient(cookieClient), AccountChecker(session), db.getRecipeDao(), pages)
    }

    @After
    fun tearDown() {
        // Cancelling the SupervisorJob scope stops any coroutine the session manager or
        // ConfigManager started in it.
        scope.cancel()
        System.clearProperty(StandInRouting.PROPERTY)
        standIns.stop()
    }

    private fun firstPage(url: String) = runBlocking {
        // A Refresh with a null key asks for the first page, with 15 as the requested load size.
        PagedLoader(repository, url).load(PagingSource.LoadParams.Refresh(null, 15, false))
    }

    @Test
    fun freshRecipesListShowsTheSiteRecipesNewestFirst() {
        val page = firstPage("https://www.povarenok.ru/recipes/") as PagingSource.LoadResult.Page
        assertEquals("Сырники из творога", page.data.first().title)
        assertTrue(page.data.isNotEmpty())
    }

    @Test
    fun nameSearchListsOnlyMatchingRecipes() {
        val page = firstPage(QueryBuilder.searchUrl("борщ")) as PagingSource.LoadResult.Page
        assertEquals(listOf("Борщ с говядиной"), page.data.map { it.title })
    }

    private fun twoPages(url: String) = PagedLoader(repository, url).let { loader ->
        runBlocking {
            // The append asks for key 2, the nextKey a first page returns when more pages follow.
            listOf(loader.load(PagingSource.LoadParams.Refresh(null, 15, false)), loader.load(PagingSource.LoadParams.Append(2, 15, false)))
        }.map { it as PagingSource.LoadResult.Page }
    }

    @Test
    fun aListOfMoreThanAFullPageGoesOnToPageTwoAndEndsOnAShortPage() {
        // Search lists are full at 10 a page: the stand-in's 15 "Пирожки" come as 10 and 5.
        val search = twoPages(QueryBuilder.searchUrl("пирожки"))
        // The full first page returns nextKey 2. The short second page returns null, which ends
        // appending.
        assertEquals(listOf(10, 5), search.map { it.data.size })
        assertEquals(listOf(2, null), search.map { it.nextKey })
        // A cookbook is full at 10 too: maria's 12 recipes come as 10 and 2.
        val cookbook = twoPages("https://www.povarenok.ru/book/maria/")
        assertEquals(listOf(10, 2), cookbook.map { it.data.size })
        assertEquals(listOf(2, null), cookbook.map { it.nextKey })
    }

    @Test
    fun siteDownGivesTheSiteUnavailableError() {
        // Stopping the servers makes the request fail. The failure comes back as an Error result
        // whose ApiException carries an apiError for ErrorKind.of to classify.
        standIns.stop()
        val error = firstPage("https://www.povarenok.ru/recipes/") as PagingSource.LoadResult.Error
        assertEquals(ErrorKind.SITE_UNAVAILABLE, ErrorKind.of((error.throwable as ApiException).apiError))
    }
}
