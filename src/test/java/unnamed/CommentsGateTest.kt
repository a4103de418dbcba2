package unnamed

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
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
        while (vm.progress.value !is RecipeState.Content && tries++ < 200) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(vm.progress.value is RecipeState.Content)
        assertEquals(false, vm.loggedInFlow.value)
        assertEquals(CommentsHidden, vm.comments.value)
    }
}
