/*
 * Drives MainActivity through the whole app under Robolectric, covering launcher and browsable
 * entries that pass through the splash activities, the home list, and the screen each link opens.
 * It also covers the last viewed list, the drawer items and back handling. AppStandIns is started
 * once for the class, before any app is built, and stopped after, so every test reads the same
 * served pages. Lists and pages fill asynchronously, so each check polls with waitFor or
 * waitUntil, which advance the main looper between reads. Views are only read or touched inside
 * onActivity.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.teltano.povarenok.R
import com.teltano.povarenok.app.PovarenokApp
import com.teltano.povarenok.feature.premium.PremiumActivity
import com.teltano.povarenok.feature.main.MainActivity
import com.teltano.povarenok.feature.splash.PovarenokEntryActivity
import com.teltano.povarenok.feature.splash.PovarioshkaEntryActivity
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The main screen through the real app: from the launcher to the home list, and the last viewed list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PovarenokApp::class)
class MainScreenTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startStandIns() {
            // This runs once per class before the first app is created, so the app is built
            // pointing at what it starts.
            standins.AppStandIns.startWithoutUpdates()
        }

        @JvmStatic
        @AfterClass
        fun stopStandIns() = standins.AppStandIns.stop()
    }

    /**
     * Reads recipeTitle from each child the RecyclerView has laid out, so only rows already bound
     * count. It returns null while the list is missing or has no children, which keeps waitFor
     * polling instead of asserting on an empty list.
     */
    private fun titles(activity: MainActivity, listId: Int): List<String>? {
        val list = activity.findViewById<RecyclerView>(listId) ?: return null
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.recipeTitle).text.toString() }
            .takeIf { it.isNotEmpty() }
    }

    /**
     * Launches an entry activity and polls until it has started its next activity, then returns
     * that intent and asserts it targets MainActivity. The entry scenario is closed by use once
     * the intent is captured, and the caller relaunches MainActivity with it.
     */
    private fun throughTheSplash(intent: Intent): Intent = ActivityScenario.launch<Activity>(intent).use { entry ->
        waitFor { var next: Intent? = null; entry.onActivity { next = shadowOf(it).nextStartedActivity }; next }
    }.also { assertEquals(MainActivity::class.java.name, it.component?.className) }

    @Test
    fun eachLauncherEntryOpensTheMainScreenWithTheSiteRecipes() {
        val app = ApplicationProvider.getApplicationContext<PovarenokApp>()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // The launcher must list exactly these two entry activities, in this order.
        val entries = app.packageManager.queryIntentActivities(launcher, 0).map { it.activityInfo.name }
        assertEquals(listOf(PovarenokEntryActivity::class.java.name, PovarioshkaEntryActivity::class.java.name), entries)
        for (entry in entries) {
            // Each entry must reach MainActivity, whose home list must show a recipe from the
            // served site once rows are laid out.
            ActivityScenario.launch<MainActivity>(throughTheSplash(Intent(launcher).setClassName(app, entry))).use { scenario ->
                val shown = waitFor { var t: List<String>? = null; scenario.onActivity { t = titles(it, R.id.homeRecyclerView) }; t }
                assertTrue(shown.toString(), shown.contains("Сырники из творога"))
            }
        }
    }

    @Test
    fun siteLinksFromOtherAppsReachTheirScreenThroughTheSplash() {
        val app = ApplicationProvider.getApplicationContext<PovarenokApp>()
        val detail = "com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity"
        // Each pair is a link and where it must end up: a fragment tag for an in-app list, or the
        // class name of the activity started.
        for ((link, screen) in listOf("https://www.povarenok.ru/recipes/show/102/" to detail,
                "https://www.povarioshka.com/recipes/show/101/" to detail,
                "https://www.povarenok.ru/premium/" to PremiumActivity::class.java.name,
                "https://www.povarenok.ru/recipes/category/2/" to "RecipeListFragment")) {
            val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
            // The system resolver must pick PovarenokEntryActivity for every link, the mirror host
            // included.
            val entry = app.packageManager.resolveActivity(view, 0)!!.activityInfo
            assertEquals(PovarenokEntryActivity::class.java.name, entry.name)
            val main = throughTheSplash(view.setClassName(app, entry.name))
            // The splash passes the link on unchanged, so any host rewriting happens inside
            // MainActivity.
            assertEquals(link, main.dataString)
            ActivityScenario.launch<MainActivity>(main).use { scenario ->
                scenario.onActivity { activity ->
                    activity.supportFragmentManager.executePendingTransactions()
                    // When no fragment carries the tag, the link must have started an activity
                    // instead. Its class is checked and its extra_url is read in place of the
                    // section_url argument.
                    val list = activity.supportFragmentManager.findFragmentByTag(screen)
                    val shown = list?.requireArguments()?.getString("section_url") ?: shadowOf(activity).nextStartedActivity
                        .also { assertEquals(screen, it.component?.className) }.getStringExtra("extra_url")
                    // Premium is checked by class only. Every other screen must receive the link
                    // with the mirror host replaced by the main one.
                    if (screen != PremiumActivity::class.java.name) assertEquals(link.replace("povarioshka.com", "povarenok.ru"), shown)
                }
            }
        }
    }

    @Test
    fun lastViewedListsTheViewedRecipesNewestFirst() {
        val app = ApplicationProvider.getApplicationContext<PovarenokApp>()
        // The repository comes from the running app's component, so recorded views land where the
        // screen reads them.
        val viewed = (app.b() as CookbookComponent).provider46.get() as ViewedRecipeRepository
        runBlocking {
            // The later timestamp, 2000, must head the list, so the expected order is the reverse
            // of insertion.
            viewed.recordView(CacheEntity("https://www.povarenok.ru/recipes/show/101/", "Борщ с говядиной", null, 1000L))
            viewed.recordView(CacheEntity("https://www.povarenok.ru/recipes/show/102/", "Щи из свежей капусты", null, 2000L))
        }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { it.navigationController.handleAction(OpenHome) }
            val shown = waitFor { var t: List<String>? = null; scenario.onActivity { t = titles(it, R.id.lastViewedListRecycler) }; t }
            assertEquals(listOf("Щи из свежей капусты", "Борщ с говядиной"), shown)
        }
    }

    @Test
    fun linksOpenTheScreenThatShowsThem() {
        val app = ApplicationProvider.getApplicationContext<PovarenokApp>()
        // A recipe link on the mirror host opens the recipe screen with the site's URL, over a list.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://povarioshka.com/recipes/show/101/"), app, MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(link).use { scenario ->
            scenario.onActivity { main ->
                val detail = shadowOf(main).nextStartedActivity
                assertEquals("com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity", detail.component?.className)
                assertEquals("https://www.povarenok.ru/recipes/show/101/", detail.getStringExtra("extra_url"))
                main.navigationController.handleUrl("https://www.povarenok.ru/premium/")
                assertEquals(PremiumActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
                // A mirror-host kitchen link opens a RecipeListFragment in place, again with the
                // host rewritten.
                main.navigationController.handleUrl("https://povarioshka.com/recipes/kitchen/3/")
                main.supportFragmentManager.executePendingTransactions()
                val list = main.supportFragmentManager.findFragmentByTag("RecipeListFragment")!!
                assertEquals("https://www.povarenok.ru/recipes/kitchen/3/", list.requireArguments().getString("section_url"))
                // This book path classifies as WEB, so it reveals the web container instead of a
                // list.
                main.navigationController.handleUrl("https://www.povarenok.ru/book/cats/")
                main.supportFragmentManager.executePendingTransactions()
                assertEquals(android.view.View.VISIBLE, main.findViewById<android.view.View>(R.id.webContainer).visibility)
            }
            // Any other link: the in-app page loads it once the site cookies are in the WebView, and again after recreation.
            val loaded = {
                var url: String? = null
                scenario.onActivity { main ->
                    val page = main.supportFragmentManager.findFragmentByTag("WebContentFragment") as WebContentFragment?
                    url = page?.binding?.webView?.let { shadowOf(it).lastLoadedUrl }
                }
                url
            }
            // The first wait covers the asynchronous cookie setup before the load. The second
            // proves the recreated fragment loads the same URL again.
            assertEquals("https://www.povarenok.ru/book/cats/", waitFor(loaded))
            scenario.recreate()
            assertEquals("https://www.povarenok.ru/book/cats/", waitFor(loaded))
        }
    }

    /** Draws frames until the drawer's slide ends [open] or closed (Robolectric draws none itself, so a slide stands still). */
    private fun ActivityScenario<MainActivity>.drawerSettles(open: Boolean) = waitUntil {
        // Starts opposite to the wanted state, so a read that did not happen counts as not
        // settled. Each poll calls computeScroll to move the slide on one step before reading the
        // state.
        var now = !open
        onActivity { it.binding.drawerLayout.computeScroll(); now = it.binding.drawerLayout.isDrawerOpen(Gravity.START) }
        now == open
    }

    /** Opens the drawer as its toolbar button does. */
    private fun ActivityScenario<MainActivity>.openDrawer() {
        // openDrawer only starts the slide, so drawerSettles must follow before any drawer item is
        // clicked.
        onActivity { it.binding.drawerLayout.openDrawer(Gravity.START) }
        drawerSettles(true)
    }

    /**
     * Visibility is read inside onActivity and copied out, because the view may only be touched
     * there.
     */
    private fun ActivityScenario<MainActivity>.shown(id: Int): Boolean {
        var shown = false
        onActivity { shown = it.findViewById<android.view.View>(id).visibility == android.view.View.VISIBLE }
        return shown
    }

    @Test
    fun drawerOpensAboutTheIngredientSearchAndFeedbackAndBackLeadsFromItsPageToTheList() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            for ((item, screen) in listOf(R.id.menuAbout to "com.teltano.povarenok.feature.about.AboutActivity",
                    R.id.menuIngredientSearch to "com.teltano.povarenok.feature.search.IngredientSearchActivity")) {
                // The drawer is opened again each round so every item is clicked from an open
                // drawer.
                scenario.openDrawer()
                scenario.onActivity { shadowOf(it.findViewById<android.view.View>(item)).checkedPerformClick() }
                // Each item must start its own activity, and waitFor polls until that start is
                // recorded.
                assertEquals(screen, waitFor { var next: Intent? = null; scenario.onActivity { next = shadowOf(it).nextStartedActivity }; next }.component?.className)
            }
            // Feedback opens the bot in the app's page.
            scenario.openDrawer()
            scenario.onActivity { shadowOf(it.findViewById<android.view.View>(R.id.menuFeedback)).checkedPerformClick() }
            // Feedback starts no activity. It loads the bot address in WebContentFragment's
            // WebView, which is read the same way as in linksOpenTheScreenThatShowsThem.
            assertEquals("https://t.me/example_bot", waitFor {
                var url: String? = null
                scenario.onActivity { main ->
                    val page = main.supportFragmentManager.findFragmentByTag("WebContentFragment") as WebContentFragment?
                    url = page?.binding?.webView?.let { shadowOf(it).lastLoadedUrl }
                }
                url
            })
            // Back: with the drawer open it only closes the drawer, then it leaves the page for the
            // list, then it leaves the app.
            scenario.openDrawer()
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            // The close must finish before the check that the page is still shown, or the drawer
            // would still cover it.
            scenario.drawerSettles(false)
            assertTrue(scenario.shown(R.id.webContainer))
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            assertTrue(scenario.shown(R.id.homeContainer))
            assertFalse(scenario.shown(R.id.webContainer))
            // The list behind the page must still hold laid-out rows once back returns to it.
            assertTrue(waitFor { var t: List<String>? = null; scenario.onActivity { t = titles(it, R.id.homeRecyclerView) }; t }.isNotEmpty())
            scenario.onActivity {
                // With nothing left to go back to, back finishes the activity.
                it.onBackPressedDispatcher.onBackPressed()
                assertTrue(it.isFinishing)
            }
        }
    }
}
