/*
 * Exercises the home list fragment inside MainActivity against site and backend servers from
 * StandIns. It covers sorting, appending page two, toolbar search, error texts with retry, and the
 * slow-load notice. Helpers read the adapter's loaded titles, the visible status text and the
 * single HomeFragment through onActivity. siteDown stops both servers and returns a function that
 * restarts them once on the same ports. Tests call that function mid-test to recover and again in
 * finally, so later tests always find the servers running.
 */
package unnamed

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.teltano.povarenok.R
import com.teltano.povarenok.app.PovarenokApp
import com.teltano.povarenok.feature.main.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standins.StandIns
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.SocketTimeoutException
import java.time.Duration

/** The home list on the main screen: the sort dropdown, the status texts (errors, slow loading) and retry. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PovarenokApp::class)
class HomeListScreenTest {
    companion object {
        private const val SALADS = "https://www.povarenok.ru/recipes/category/12/"
        /**
         * siteDown's restart function reassigns this field, so stopStandIns stops whichever
         * instance is current.
         */
        private lateinit var standIns: StandIns

        @JvmStatic
        @BeforeClass
        fun startStandIns() {
            standIns = standins.AppStandIns.startWithoutUpdates()
        }

        @JvmStatic
        @AfterClass
        fun stopStandIns() {
            standins.AppStandIns.stop()
            standIns.stop()
        }
    }

    /**
     * The section URL is passed as an intent extra, so the main screen opens on that list.
     */
    private fun open(url: String): ActivityScenario<MainActivity> = ActivityScenario.launch(
        Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java).putExtra("extra_section_url", url))

    /** The titles the list holds once a page came (its adapter's items). */
    private fun ActivityScenario<MainActivity>.titles(): List<String>? =
        home().adapter.snapshot().items.map { it.title }.takeIf { it.isNotEmpty() }

    /**
     * Returns null while the status view is hidden, so callers can wait until some text is
     * actually shown.
     */
    private fun ActivityScenario<MainActivity>.status(): String? {
        var text: String? = null
        onActivity { text = it.findViewById<TextView>(R.id.homeStatus)?.takeIf { v -> v.visibility == View.VISIBLE }?.text?.toString() }
        return text
    }

    private fun ActivityScenario<MainActivity>.home(): HomeFragment {
        var home: HomeFragment? = null
        // single throws if the activity holds no HomeFragment or more than one.
        onActivity { home = it.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single() }
        return home!!
    }

    /** Stops the site (and the backend with it) and gives back how to start both again on their ports (once). */
    private fun siteDown(): () -> Unit {
        val site = standIns.site.port()
        val backend = standIns.backend.port()
        val stopped = standIns
        stopped.stop()
        // The identity check makes the restart happen once. After the first call standIns holds a
        // new instance, so the call in finally does nothing. The retry test therefore starts the
        // servers only once, even though it calls the function twice.
        return { if (standIns === stopped) standIns = StandIns.start(site, backend) }
    }

    @Test
    fun choosingASortReordersTheList() {
        open(SALADS).use { scenario ->
            // A category opens in the site's own order (by popularity on the stand-in).
            assertEquals(listOf("Салат Оливье", "Винегрет", "Салат Капрезе"),
                waitFor { scenario.titles()?.takeIf { it.first() == "Салат Оливье" } })
            // Calls the dropdown's item listener directly with position 0. With the sample data
            // that choice turns the list around, bringing the last title to the top.
            scenario.onActivity { it.findViewById<TextView>(R.id.homeSortDropdown).let { field ->
                (field as android.widget.AutoCompleteTextView).onItemClickListener.onItemClick(null, null, 0, 0L)
            } }
            assertEquals(listOf("Салат Капрезе", "Винегрет", "Салат Оливье"),
                waitFor { scenario.titles()?.takeIf { it.first() == "Салат Капрезе" } })
        }
    }

    @Test
    fun scrollingToTheEndAppendsPageTwo() {
        // The fresh list comes 15 a page, a category 10 a page; page 2 starts with these.
        for ((url, first, next) in listOf(Triple("https://www.povarenok.ru/recipes/", 15, "Котлеты №3"),
                Triple("https://www.povarenok.ru/recipes/category/25/", 10, "Пирожки №16"))) {
            open(url).use { scenario ->
                waitFor { scenario.titles()?.takeIf { it.size >= first } }
                scenario.onActivity { it.findViewById<RecyclerView>(R.id.homeRecyclerView).scrollToPosition(first - 1) }
                // Index first is the first item of page 2: 15 for the fresh list and 10 for the
                // category.
                assertEquals(next, waitFor { scenario.titles()?.takeIf { it.size > first } }[first])
            }
        }
    }

    @Test
    fun toolbarSearchListsTheMatchesOrSaysThereAreNone() {
        // Opens the search field, sets the query and fires the search action, all within one
        // onActivity call.
        fun search(scenario: ActivityScenario<MainActivity>, query: String) = scenario.onActivity {
            shadowOf(it.findViewById<View>(R.id.btnSearch)).checkedPerformClick()
            val input = it.findViewById<TextView>(R.id.searchInput)
            input.text = query
            input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            search(scenario, "борщ")
            assertEquals(listOf("Борщ с говядиной"), waitFor { scenario.titles()?.takeIf { it.size == 1 } })
            search(scenario, "ананас")
            // A search with no match leaves no titles, so the test waits on the status text
            // instead.
            assertEquals("Рецептов нет", waitFor { scenario.status() })
        }
    }

    @Test
    fun siteDownShowsItsErrorWithRetryAndRetryLoadsTheList() {
        val siteUp = siteDown()
        try {
            open(SALADS).use { scenario ->
                assertEquals("Сайт недоступен", waitFor { scenario.status()?.takeIf { it.isNotEmpty() } })
                scenario.onActivity { assertEquals(View.VISIBLE, it.findViewById<View>(R.id.homeRetryButton).visibility) }
                siteUp()
                scenario.onActivity { shadowOf(it.findViewById<View>(R.id.homeRetryButton)).checkedPerformClick() }
                assertEquals("Салат Оливье", waitFor { scenario.titles() }.first())
                scenario.onActivity { assertEquals(View.GONE, it.findViewById<View>(R.id.homeRetryButton).visibility) }
            }
        } finally {
            siteUp()
        }
    }

    @Test
    fun eachErrorKindShowsItsText() {
        // The servers are stopped only so the fragment reaches an error state. Each shown() call
        // then renders a handmade error directly, with no network involved.
        val siteUp = siteDown()
        try {
            open(SALADS).use { scenario ->
                waitFor { scenario.status()?.takeIf { it.isNotEmpty() } }
                val home = scenario.home()
                fun shown(failure: ErrorResult2): String? {
                    val error = LoadState.Error(ApiException(failure))
                    scenario.onActivity { home.renderState(HomeUiState(error, error)) }
                    return scenario.status()
                }
                // Four cases: a server error with HTTP 503, a network error caused by
                // SocketTimeoutException, one caused by a plain IOException, and a parse error.
                // The two network cases differ only in their cause, yet show different texts.
                assertEquals("Сайт недоступен", shown(ErrorResult2("s", null, AuthError.Server, httpStatus = 503)))
                assertEquals("Сайт не отвечает", shown(ErrorResult2("t", SocketTimeoutException(), AuthError.Network)))
                assertEquals("Нет соединения с сетью", shown(ErrorResult2("n", IOException(), AuthError.Network)))
                assertEquals("Что-то пошло не так", shown(ErrorResult2("p", null, AuthError.ParseError)))
            }
        } finally {
            siteUp()
        }
    }

    @Test
    fun aSlowFirstPageSaysSoAfterTenSeconds() {
        // The port is read before siteDown, so the socket below can listen on the same port.
        val port = standIns.site.port()
        val siteUp = siteDown()
        try {
            // A site that takes the connection but never answers.
            ServerSocket(port, 50, InetAddress.getLoopbackAddress()).use {
                open(SALADS).use { scenario ->
                    waitFor { scenario.home().lastLoadState?.takeIf { s -> s.loadState is LoadState.Loading } }
                    assertEquals(null, scenario.status())
                    // Advancing the main looper's clock by 10 seconds runs the delayed notice
                    // without a real wait.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
                    assertEquals("Загрузка идёт дольше обычного…", scenario.status())
                }
            }
        } finally {
            siteUp()
        }
    }
}
