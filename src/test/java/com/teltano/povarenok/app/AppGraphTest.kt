/*
 * Runs the app's own Application under Robolectric and checks that objects built by its dependency
 * graph work end to end. It covers an activity that reads its version, the site client fetching
 * and parsing the recipe list from the local site server, and the worker factory building a real
 * worker. The servers are started once for the class before any test and stopped after all of
 * them, so every test shares them.
 */
package com.teltano.povarenok.app

import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import com.teltano.povarenok.R
import com.teltano.povarenok.core.billing.PurchaseVerificationWorker
import com.teltano.povarenok.feature.about.AboutActivity
import kotlinx.coroutines.runBlocking
import org.jsoup.Jsoup
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AuthResult
import unnamed.CookbookComponent
import unnamed.ItemParser
import unnamed.PageType
import unnamed.RecipeItem
import unnamed.RequestClient
import unnamed.SelectorBag
import unnamed.SuccessResult

/** The app as PovarenokApp builds it: its graph, its Hilt activity components, its worker factory. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PovarenokApp::class)
class AppGraphTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startStandIns() {
            standins.AppStandIns.start()
        }

        @JvmStatic
        @AfterClass
        fun stopStandIns() {
            standins.AppStandIns.stop()
        }
    }

    private val app: PovarenokApp get() = ApplicationProvider.getApplicationContext()

    @Test
    fun aboutOpensThroughTheGraph() {
        // setup() takes the activity through create, start and resume, so the version text is
        // filled in before it is read.
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val text = activity.findViewById<TextView>(R.id.versionText).text.toString()
        // The shown text is the failure message, so a mismatch reports what was displayed; only
        // containment is checked.
        assertTrue(text, text.contains("29"))
    }

    @Test
    fun siteClientOfTheGraphReadsTheStandInList() {
        // b() is typed Any, so the component is cast; any other graph type fails here at once.
        val graph = app.b() as CookbookComponent
        val client = graph.provider19.get() as RequestClient
        val page = runBlocking { client.fetchText("https://www.povarenok.ru/recipes/") }
        // A result other than SuccessResult makes this cast throw, failing the test.
        val html = (page as SuccessResult<*>).value as String
        // The list page's address is given as base so relative links can be resolved against it.
        val doc = Jsoup.parse(html, "https://www.povarenok.ru/recipes/")
        @Suppress("UNCHECKED_CAST")
        val items = ItemParser(2).parse(doc, "https://www.povarenok.ru/recipes/", SelectorBag(PageType.RECIPE_LIST, null)) as List<RecipeItem>
        assertTrue(items.isNotEmpty())
        // Every parsed item must link under the recipe show path, so any foreign link the parser
        // keeps fails the test.
        assertTrue(items.all { it.href.startsWith("https://www.povarenok.ru/recipes/show/") })
    }

    @Test
    fun workerFactoryBuildsWorkersThroughTheGraph() {
        // The app's workerFactory is passed so the worker is built through the graph's registered
        // factories.
        val worker = TestListenableWorkerBuilder.from(app, PurchaseVerificationWorker::class.java)
            .setWorkerFactory(app.workerFactory)
            .build()
        assertTrue(worker is PurchaseVerificationWorker)
        // No purchase is queued: the verifier has nothing left pending.
        assertEquals(ListenableWorker.Result.failure(), runBlocking { worker.startWork().get() })
    }
}
