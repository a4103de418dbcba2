/*
 * Exercises the cookbook edit calls of CookbookTestGraph as ivan: creating a rubric, adding and
 * removing a recipe, reading the user's rubrics, and refusing a blank rubric name. Each test gets
 * fresh StandIns servers, the routing property and a new logged-in graph, whose database tearDown
 * closes.
 */
package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import standins.StandIns

/** Adding a recipe to my cookbook (a new rubric) and removing it, against the stand-in site as ivan. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class CookbookEditRuleTest {
    private lateinit var standIns: StandIns
    private lateinit var graph: CookbookTestGraph

    @Before
    fun setUp() {
        standIns = StandIns.start(0, 0)
        // Set before the graph is built and logged in.
        System.setProperty(StandInRouting.PROPERTY, "${standIns.site.port()},${standIns.backend.port()}")
        graph = CookbookTestGraph(ApplicationProvider.getApplicationContext())
        runBlocking { graph.session.login("ivan", "borsch123") }
    }

    @After
    fun tearDown() {
        System.clearProperty(StandInRouting.PROPERTY)
        standIns.stop()
        graph.database.close()
    }

    /**
     * Loads the recipe page and unwraps it; any result other than SuccessResult fails the cast,
     * and with it the test.
     */
    private fun recipe(id: Int) = runBlocking {
        (graph.cookbook.loadRecipePage("https://www.povarenok.ru/recipes/show/$id/") as SuccessResult).value
    }

    @Test
    fun aRecipeAddedToANewRubricIsListedThereAndCanBeRemoved() = runBlocking {
        // createCategory returns CategoryCreated, whose id is null when no rubric turned up; !!
        // fails the test in that case.
        val rubricId = (graph.categories.createCategory("Супы на зиму") as CategoryCreated).id!!

        assertEquals(AddRecipeSuccess, graph.edits.addRecipe(102, rubricId, ""))

        val rubric = CookbookRubric("Супы на зиму", rubricId)
        // Page 1 of the rubric's URL for owner ivan must list recipe 102 and nothing else.
        val listed = graph.cookbook.loadCookbook(1, rubric.buildUrl("ivan")) as SuccessResult
        assertEquals(listOf(102), listed.value.map { it.id })
        val saved = recipe(102)
        assertTrue(saved.isSavedInCookbook)

        // The removal uses the bookmark id and spart read from the recipe page, so the page must
        // be loaded after the add.
        assertEquals(SuccessStatus, graph.edits.deleteBookmark(saved.bookmarkId, saved.bookmarkSpart))
        assertFalse(recipe(102).isSavedInCookbook)
        // An emptied rubric counts as gone.
        assertEquals(null, graph.categories.ensureCategoryExists("ivan", rubric))
    }

    @Test
    fun theSignedInUsersRubricsAreShownAndKeptForTheNextStart() = runBlocking {
        assertTrue(graph.cookbookRubrics.refreshRubrics())

        val rubrics = listOf(CookbookRubric("Супы", 1), CookbookRubric("На праздник", 2))
        // The same two rubrics must be both in the store's current value and in rubricsStore under
        // ivan, the copy kept for the next start.
        assertEquals(rubrics, graph.cookbookRubrics.store.rubrics.value)
        assertEquals(rubrics, graph.rubricsStore.getRubricsForOwner("ivan"))
    }

    @Test
    fun aRubricWithABlankNameIsNotCreated() = runBlocking {
        // The site refuses the title; no rubric of that name turns up, so no id comes back.
        assertEquals(CategoryCreated(null), graph.categories.createCategory("  "))
    }
}
