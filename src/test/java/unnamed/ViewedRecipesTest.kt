/*
 * Checks the viewed-recipes list kept in an in-memory Room copy of PovarenokDatabase. Four views
 * are written through the dao, /a/ twice with the latest time last. The first list observeViewed
 * emits is expected to hold only the two newest distinct URLs, newest first.
 */
package unnamed

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.teltano.povarenok.core.database.PovarenokDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ViewedRecipesTest {
    @Test
    fun viewsAreKeptNewestFirstUpToTheLimit() = runBlocking {
        // In memory, so every run starts empty and nothing outlives close().
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), PovarenokDatabase::class.java).build()
        val dao = db.getViewedRecipeDao()
        for ((url, at) in listOf("/a/" to 1L, "/b/" to 2L, "/c/" to 3L, "/a/" to 4L)) {
            // The URL becomes the entity id that the assertion maps back out, and the loop's time
            // is the last field, which orders the list.
            dao.runWithRetries(CacheEntity(url, "Рецепт", null, at), 2)
        }
        // Viewing /a/ again moved it to the top; /b/ fell off the end.
        assertEquals(listOf("/a/", "/c/"), dao.observeViewed().first().map { it.id })
        db.close()
    }
}
