/*
 * Exercises the offline cookbook DAO against an in-memory Room database that is fresh for each
 * test instance and closed after it. One test runs replaceCookbook twice for one owner. The second
 * call removes recipe 2 by id, while recipe 1 stays cached without being passed again. The other
 * test follows isBookCached through markSyncCompleted and clearUserCache.
 */
package unnamed

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.teltano.povarenok.feature.cookbook.local.OfflineCookbookDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class OfflineCookbookDaoTest {
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), OfflineCookbookDatabase::class.java).build()
    private val dao = db.getRecipeDao()

    @After
    fun close() = db.close()

    /**
     * Builds a recipe for owner whose path and title come from id, with every other field fixed or
     * null.
     */
    private fun recipe(id: Int) = CachedRecipe(
        "owner", id, "/recipes/show/$id/", "Рецепт $id", null, null, null, null, null, null, null, null, null, null,
        "[]", false, false, null, 1L,
    )

    /**
     * A PENDING queue row for the same recipe id and path.
     */
    private fun task(id: Int) = RecipeSyncTask("owner", id, "/recipes/show/$id/", "PENDING", 0, null, 1L, 1L)

    @Test
    fun replaceCookbookStoresTheCatalogAndDropsRemovedRecipes() = runBlocking {
        // The state row is inserted first, and replaceCookbook records the work id on it.
        dao.insertSyncState(CookbookSyncState(1L, "owner"))
        // Recipe 2 is linked to both the general list, id -1, and rubric 5, while recipe 1 is
        // linked only to the general list.
        dao.replaceCookbook(
            "owner",
            listOf(RubricEntity(-1, "owner", "Общий список"), RubricEntity(5, "owner", "Супы")),
            listOf(RecipeRubricLink("owner", 1, -1), RecipeRubricLink("owner", 2, -1), RecipeRubricLink("owner", 2, 5)),
            emptyList(), listOf(recipe(1), recipe(2)), listOf(task(1), task(2)), "work-1",
        )
        assertEquals("work-1", dao.getSyncState("owner")!!.workId)
        assertEquals(listOf(1, 2), dao.cachedRecipeIds("owner"))
        assertEquals(listOf(1, 2), dao.pendingRecipeIds("owner"))
        // Only rubrics holding a recipe are listed, without the general list.
        assertEquals(listOf(RubricEntity(5, "owner", "Супы")), x43.H(OwnerStatement("owner", 8), db, true, false))
        // Reading rubric 5 yields only recipe 2, the one linked to it.
        assertEquals(listOf(2), dao.fetchRecipesFromCategory("owner", 5, 10, 0).map { it.recipeId })

        // Task 1 is marked DONE before the second replace, so it is the DONE row the count below
        // expects gone.
        dao.updateTask("owner", 1, "DONE", 1, null, 2L)
        dao.replaceCookbook("owner", emptyList(), listOf(RecipeRubricLink("owner", 1, -1)), listOf(2), emptyList(), emptyList(), "work-2")
        assertEquals(listOf(1), dao.cachedRecipeIds("owner"))
        // DONE rows leave the queue, the removed recipe's row goes with its recipe.
        assertEquals(0, dao.countRecipes("owner", "DONE") + dao.countRecipes("owner", "PENDING"))
        assertNull(dao.getCachedRecipe("owner", 2))
    }

    @Test
    fun finishedSyncMarksTheBookCachedUntilTheCacheIsCleared() = runBlocking {
        // isBookCached is read through CookbookSyncTasksImpl, to which the DAO instance is cast.
        val store = dao as CookbookSyncTasksImpl
        dao.insertSyncState(CookbookSyncState(1L, "owner"))
        dao.insertRecipes(listOf(recipe(7)))
        // A stored recipe alone does not mark the book cached; only markSyncCompleted does.
        assertFalse(store.isBookCached("owner"))
        dao.markSyncCompleted("owner", 5L, 5L)
        assertTrue(store.isBookCached("owner"))

        // Clearing drops both the cached flag and the owner's cached recipes.
        dao.clearUserCache("owner")
        assertFalse(store.isBookCached("owner"))
        assertEquals(emptyList<Int>(), dao.cachedRecipeIds("owner"))
    }
}
