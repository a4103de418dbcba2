package unnamed

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.teltano.povarenok.app.PovarenokApp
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

/** The recipe screen's cookbook edits (CommentsViewModel from the app graph) against the stand-in site, signed in as ivan. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PovarenokApp::class)
class CookbookSaveTest {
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

    private fun rubricList(rubric: CookbookRubric) = runBlocking {
        ((component.provider30.get() as CookbookRepository).loadCookbook(1, rubric.buildUrl("ivan")) as SuccessResult).value.map { it.id }
    }

    @Test
    fun aRecipeSavedIntoANewRubricIsListedThereAndShowsAsSaved() {
        val vm = screen(102)
        assertFalse((vm.progress.value as RecipeState.Content).recipe.isSavedInCookbook)

        runBlocking { vm.addRubric("Супы на зиму", 102) }

        assertEquals(SubmissionEvent.ShowSuccessDialog, waitFor { vm.uploadLimiter.tryReceive().getOrNull() })
        // The new rubric reaches the user's rubrics (the sections sheet's store).
        val rubric = (component.provider40.get() as CookbookRepository2).store.rubrics.value!!.single { it.name == "Супы на зиму" }
        assertEquals(listOf(102), rubricList(rubric))
        assertTrue((vm.progress.value as RecipeState.Content).recipe.isSavedInCookbook)
    }

    @Test
    fun anAddTheSiteRefusesShowsTheAddError() {
        val vm = screen(102)

        vm.addRecipeToCookbook(999, 0, false)

        assertEquals(ShowToastEffect(com.teltano.povarenok.R.string.detail_add_error), waitFor { vm.uploadLimiter.tryReceive().getOrNull() })
    }

    @Test
    fun aRemovedRecipeLeavesItsRubricAndLosesItsMark() {
        val vm = screen(101)
        val saved = (vm.progress.value as RecipeState.Content).recipe
        assertTrue(saved.isSavedInCookbook)

        runBlocking { vm.removeBookmark(saved.bookmarkId!!, saved.bookmarkSpart!!) }

        assertEquals(RemoveSuccessState, waitFor { vm.uploadLimiter.tryReceive().getOrNull() })
        assertFalse((vm.progress.value as RecipeState.Content).recipe.isSavedInCookbook)
        assertFalse(101 in rubricList(CookbookRubric("Супы", 1)))
    }
}
