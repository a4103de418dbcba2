/*
 * Checks what a user without premium sees of a recipe's comments, while the AppStandIns servers
 * answer for the whole class. The first test builds CommentsViewModel straight from the app
 * component, with the recipe URL in its SavedStateHandle, and polls the main looper until the
 * recipe is loaded. The second launches RecipeDetailActivity and waits for its title. It then
 * opens the comments section and follows the locked card's button to PremiumActivity.
 */
package unnamed

import android.os.Looper
import android.view.View
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.teltano.povarenok.R
import com.teltano.povarenok.app.PovarenokApp
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The comments gate of the recipe screen: the view model built by the app graph, the stand-in backend answering unpaid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PovarenokApp::class)
class CommentsGateTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun start() {
            standins.AppStandIns.start()
        }

        @JvmStatic
        @AfterClass
        fun stop() = standins.AppStandIns.stop()
    }

    @Test
    fun withoutPremiumTheRecipeLoadsAndItsCommentsDoNot() {
        val app = ApplicationProvider.getApplicationContext<PovarenokApp>()
        val graph = ViewModelCImpl(app.b() as CookbookComponent, app,
            SavedStateHandle(mapOf("extra_url" to "https://www.povarenok.ru/recipes/show/101/")))
        val vm = graph.hiltViewModelMap[CommentsViewModel::class.java]!!.get() as CommentsViewModel

        vm.reloadAll()
        var tries = 0
        // Polls at most 200 rounds, each running queued main-looper work and sleeping 25 ms so
        // background loads can post back. The loop also ends when the tries run out, so on a
        // timeout it is the assertion below that fails.
        while (vm.progress.value !is RecipeState.Content && tries++ < 200) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(vm.progress.value is RecipeState.Content)
        assertEquals(false, vm.loggedInFlow.value)
        // Signed out and without premium, the recipe itself is Content while the comments state is
        // CommentsHidden.
        assertEquals(CommentsHidden, vm.comments.value)
    }

    @Test
    fun withoutPremiumTheRecipeScreenShowsTheLockedCardThatLeadsToPremium() {
        val app = ApplicationProvider.getApplicationContext<PovarenokApp>()
        androidx.test.core.app.ActivityScenario.launch<com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity>(
            RecipeDetailIntents.createIntent(app, "https://www.povarenok.ru/recipes/show/101/", false)).use { screen ->
            var tries = 0
            var title = ""
            // An empty title means the recipe has not been bound to the screen yet; each round
            // advances the looper clock by 100 ms.
            while (title.isEmpty() && tries++ < 200) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
                screen.onActivity { title = it.findViewById<android.widget.TextView>(R.id.detailTitle).text.toString() }
                Thread.sleep(20)
            }
            screen.onActivity { a ->
                shadowOf(a.findViewById<View>(R.id.detailCommentsCard).findViewById<View>(R.id.sectionHeader)).checkedPerformClick()
                shadowOf(Looper.getMainLooper()).idle()
                assertTrue(a.findViewById<View>(R.id.commentsPremiumButton).isShown)
                assertEquals(false, a.findViewById<View>(R.id.composerSubmit).isShown)

                shadowOf(a.findViewById<View>(R.id.commentsPremiumButton)).checkedPerformClick()
                // nextStartedActivity takes the intent the button started from Robolectric's
                // record of started activities.
                val next = shadowOf(a).nextStartedActivity
                assertEquals(com.teltano.povarenok.feature.premium.PremiumActivity::class.java.name, next.component!!.className)
                assertEquals("comments", next.getStringExtra("extra_source"))
            }
        }
    }
}
