/*
 * Checks that a cookbook add the site refuses reaches the recipe screen's view model as the
 * add-error toast. screen() logs ivan in and builds the view model from the app component. It then
 * waits for the recipe to load, after which the test polls the view model's uploadLimiter channel.
 */
package unnamed

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.teltano.povarenok.app.PovarenokApp
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The error path of the recipe screen's cookbook add (CommentsViewModel from the app graph) against the stand-in site, signed in as ivan. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PovarenokApp::class)
class CookbookAddErrorTest {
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

    private val app = ApplicationProvider.getApplicationContext<PovarenokApp>()
    private val component = app.b() as CookbookComponent

    /**
     * Checks once before polling, then runs at most 400 rounds of main-looper work, each followed
     * by a 25 ms sleep; a value still null after that fails the test.
     */
    private fun <T> waitFor(what: () -> T?): T {
        var tries = 0
        var value = what()
        while (value == null && tries++ < 400) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
            value = what()
        }
        return value ?: throw AssertionError("timed out")
    }

    /** The recipe screen's view model, signed in, with recipe [id] loaded. */
    private fun screen(id: Int): CommentsViewModel {
        runBlocking { (component.provider13.get() as AuthSessionManager).login("ivan", "borsch123") }
        val graph = ViewModelCImpl(component, app,
            SavedStateHandle(mapOf("extra_url" to "https://www.povarenok.ru/recipes/show/$id/")))
        val vm = graph.hiltViewModelMap[CommentsViewModel::class.java]!!.get() as CommentsViewModel
        vm.reloadAll()
        waitFor { vm.progress.value as? RecipeState.Content }
        return vm
    }

    @Test
    fun anAddTheSiteRefusesShowsTheAddError() {
        val vm = screen(102)

        vm.addRecipeToCookbook(999, 0, false)

        // tryReceive does not suspend, and getOrNull gives null while the channel is empty, so
        // waitFor keeps polling until the effect arrives.
        assertEquals(ShowToastEffect(com.teltano.povarenok.R.string.detail_add_error), waitFor { vm.uploadLimiter.tryReceive().getOrNull() })
    }
}
