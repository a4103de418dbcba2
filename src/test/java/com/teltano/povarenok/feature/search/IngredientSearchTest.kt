package com.teltano.povarenok.feature.search

import android.content.Intent
import android.os.Looper
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.teltano.povarenok.app.PovarenokApp
import com.teltano.povarenok.feature.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.ActivityIngredientSearchBinding
import unnamed.HomeFragment
import unnamed.IngredientSearchViewModel

@RunWith(RobolectricTestRunner::class)
@Config(application = PovarenokApp::class)
class IngredientSearchTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startStandIns() {
            // startWithoutUpdates sets the update property and then calls start(), so both
            // properties are in place before Robolectric creates the app for the first test.
            standins.AppStandIns.startWithoutUpdates()
        }

        /**
         * Stopping also clears both system properties, so a later class in the same JVM starts
         * with neither set.
         */
        @JvmStatic
        @AfterClass
        fun stopStandIns() = standins.AppStandIns.stop()
    }

    /**
     * These fields are set again in open() before every test.
     */
    private lateinit var controller: org.robolectric.android.controller.ActivityController<IngredientSearchActivity>
    private lateinit var activity: IngredientSearchActivity
    private lateinit var views: ActivityIngredientSearchBinding

    @Before
    fun open() {
        // The last search is kept on disk; start from an empty one.
        runBlocking { IngredientSearchViewModel(ApplicationProvider.getApplicationContext()).repository.dataStore.edit { it.clear() } }
        // setup() runs create, start and resume, so the views and their listeners exist before the
        // first pick.
        controller = Robolectric.buildActivity(IngredientSearchActivity::class.java).setup()
        activity = controller.get()
        // binding() is cast to the generated binding type to reach the views as fields.
        views = activity.binding() as ActivityIngredientSearchBinding
        // The saved state is read off the main thread and then restored (the cuisine field shows "all").
        waitFor { views.kitchenDropdown.text.isNotEmpty() }
    }

    /** Closes the screen, so a snackbar it still shows leaves with it (one snackbar shows at a time). */
    @After
    fun close() {
        // Destroying and then idling runs whatever the teardown posts, so none of it is left on
        // the looper for the next test.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Idles up to 300 times with a 10 ms sleep between, about three seconds of real time, so work
     * on other threads can post back. It returns at the first passing check; if none passes it
     * just returns, and the next assertion fails instead.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(300) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(10) }
    }

    /**
     * Finds the first adapter position whose item equals the title and fires the item-click
     * listener with it; first() throws NoSuchElementException when the title is not offered.
     */
    private fun pick(field: AutoCompleteTextView, title: String) {
        val position = (0 until field.adapter.count).first { field.adapter.getItem(it) == title }
        // Parent and view are null, so the listener has to work from the position alone.
        field.onItemClickListener.onItemClick(null, null, position, position.toLong())
    }

    /** The shown snackbar's text; one still shown by an earlier test's activity (SnackbarManager is one per process) times out first. */
    private fun snackbar(): String {
        // Each round moves the looper clock 500 ms, so 20 rounds allow 10 seconds of looper time
        // for an older snackbar to time out.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
            // findViewById returns null until a snackbar is attached to this activity's views.
            activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.let { return it.text.toString() }
        }
        throw AssertionError("no snackbar")
    }

    /**
     * Picks one included and one excluded ingredient, a cuisine and three nested dish-type levels,
     * then expects every choice as a query parameter of the URL handed to MainActivity.
     */
    @Test
    fun findOpensTheResultsWithTheCp1251SearchUrl() {
        pick(views.includeInput, "картофель")
        pick(views.excludeInput, "лук репчатый")
        views.kitchenDropdown.onItemClickListener.onItemClick(null, null, 1, 1L) // Русская кухня, id 1
        pick(views.dishTypeDropdown, "Выпечка")
        pick(views.dishTypeDropdown2, "Пицца и хачапури")
        pick(views.dishTypeDropdown3, "Пицца")
        shadowOf(views.findButton).checkedPerformClick()
        // nextStartedActivity takes the intent off the shadow's queue, so the value found in the
        // poll is kept in a variable.
        var intent: Intent? = null
        waitFor { intent = shadowOf(activity).nextStartedActivity; intent != null }
        assertEquals("com.teltano.povarenok.feature.main.MainActivity", intent!!.component!!.className)
        // The ingredient values are expected in the CP1251 percent-encoding named in the test's
        // name. The dropdown picks appear as numeric ids under kitchen, type, cat and subcat.
        assertEquals("https://www.povarenok.ru/recipes/search/?ing=%EA%E0%F0%F2%EE%F4%E5%EB%FC" +
                "&ing_exc=%EB%F3%EA+%F0%E5%EF%F7%E0%F2%FB%E9&kitchen=1&type=25&cat=26&subcat=27", intent!!.getStringExtra("extra_section_url"))
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward instead of stacking a
        // second one. The search screen is then expected to finish itself.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, intent!!.flags)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun findListsTheSiteRecipesWithTheIngredientsButNotTheExcludedOne() {
        pick(views.includeInput, "картофель")
        pick(views.includeInput, "морковь")
        pick(views.excludeInput, "лук репчатый")
        views.kitchenDropdown.onItemClickListener.onItemClick(null, null, 1, 1L) // Русская кухня
        shadowOf(views.findButton).checkedPerformClick()
        var intent: Intent? = null
        waitFor { intent = shadowOf(activity).nextStartedActivity; intent != null }
        // use closes the launched MainActivity when the block ends, even if an assertion fails.
        ActivityScenario.launch<MainActivity>(intent!!).use { scenario ->
            var titles = emptyList<String>()
            // Polls up to 100 times, 100 ms of looper time plus 100 ms of sleep each, until the
            // paging adapter holds items. single() fails unless exactly one HomeFragment is
            // attached.
            for (i in 1..100) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
                scenario.onActivity { main ->
                    titles = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single().adapter.snapshot().items.map { it.title }
                }
                if (titles.isNotEmpty()) break
                Thread.sleep(100)
            }
            assertEquals(listOf("Салат Оливье", "Винегрет"), titles)
        }
    }

    @Test
    fun anIngredientCannotBeAddedTwice() {
        // The chip count below shows the second pick is dropped, not just reported.
        pick(views.includeInput, "мука")
        pick(views.includeInput, "мука")
        assertEquals("Ингредиент уже добавлен", snackbar())
        assertEquals(1, views.includeChipGroup.childCount)
    }

    @Test
    fun anIngredientCannotBeBothIncludedAndExcluded() {
        // The include pick stands; the exclude pick of the same name is refused, so the exclude
        // group stays empty and the included set still holds the single name.
        pick(views.includeInput, "мука")
        pick(views.excludeInput, "мука")
        assertEquals("Ингредиент уже есть в другом списке", snackbar())
        assertEquals(0, views.excludeChipGroup.childCount)
        assertEquals(setOf("мука"), activity.includedIngredients)
    }

    @Test
    fun anEmptySearchIsRefused() {
        // With no ingredient picked, find only shows the snackbar; a null nextStartedActivity
        // means nothing was started.
        shadowOf(views.findButton).checkedPerformClick()
        assertEquals("Добавьте хотя бы один ингредиент", snackbar())
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
