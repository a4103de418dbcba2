/*
 * Launches RecipeDetailActivity on the real PovarenokApp with an intent from RecipeDetailIntents,
 * with the StandIns servers started once for the whole class. The page loads asynchronously, so
 * each test polls with waitFor until a helper returns non-null. The helpers read views only inside
 * onActivity and copy the results out through local variables. Settings switches and collapsed
 * sections persist between launches. That is why one test restores the steps switch in finally,
 * and another checks its result on a second launch.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.teltano.povarenok.R
import com.teltano.povarenok.app.PovarenokApp
import com.teltano.povarenok.feature.recipes.detail.ExpandableSectionView
import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity
import com.teltano.povarenok.feature.settings.SettingsActivity
import com.google.android.material.materialswitch.MaterialSwitch
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The recipe screen on the real app against the stand-in site. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PovarenokApp::class)
class RecipeDetailScreenTest {
    companion object {
        private const val BORSCH = "https://www.povarenok.ru/recipes/show/101/"

        @JvmStatic
        @BeforeClass
        fun startStandIns() {
            standins.AppStandIns.startWithoutUpdates()
        }

        @JvmStatic
        @AfterClass
        fun stopStandIns() = standins.AppStandIns.stop()
    }

    private fun open(url: String): ActivityScenario<RecipeDetailActivity> =
        ActivityScenario.launch(RecipeDetailIntents.createIntent(ApplicationProvider.getApplicationContext(), url, false))

    /**
     * Reads one text per child of the container. Section headers are bare TextViews. Other rows
     * hold their text in stepText for the steps container, or in ingredientText for any other
     * container, including author notes.
     */
    private fun ActivityScenario<RecipeDetailActivity>.texts(id: Int): List<String> {
        var texts = emptyList<String>()
        onActivity { a ->
            val group = a.findViewById<LinearLayout>(id)
            texts = (0 until group.childCount).map { i ->
                val row = group.getChildAt(i)
                (if (row is TextView) row else row.findViewById<TextView>(if (id == R.id.stepsContainer) R.id.stepText else R.id.ingredientText)).text.toString()
            }
        }
        return texts
    }

    private fun ActivityScenario<RecipeDetailActivity>.title(): String? {
        var text: String? = null
        // An empty title maps to null, so waitFor keeps polling until the recipe has loaded.
        onActivity { text = it.findViewById<TextView>(R.id.detailTitle).text.toString().ifEmpty { null } }
        return text
    }

    @Test
    fun aRecipeShowsItsTitleIngredientsByCategoryAndNumberedSteps() {
        open(BORSCH).use { screen ->
            assertEquals("Борщ с говядиной", waitFor { screen.title() })
            val ingredients = screen.texts(R.id.ingredientsContainer)
            // Group headers show without a bullet. Each ingredient shows as "• name — amount" with
            // a lower-case name.
            assertEquals(listOf("Для бульона", "• говядина — 500 г", "• лавровый лист — 2 шт", "Для зажарки"), ingredients.take(4))
            assertEquals("• соль — по вкусу", ingredients.last())
            val steps = screen.texts(R.id.stepsContainer)
            assertEquals(4, steps.size)
            // Each step text starts with its number, counted from 1, then a dot and a space.
            assertEquals("1. Сварить бульон из говядины, 1,5 часа.", steps[0])
            var nutrition = 0
            screen.onActivity { nutrition = it.findViewById<LinearLayout>(R.id.nutritionContainer).childCount }
            assertEquals(true, nutrition > 0)
        }
    }

    @Test
    fun authorNotesShowOnlyOnARecipeThatHasThem() {
        fun notes(url: String) = open(url).use { screen ->
            waitFor { screen.title() }
            var shown: List<String>? = null
            // The container is read only while the card is visible, so a recipe without notes
            // gives null rather than an empty list.
            screen.onActivity { if (it.findViewById<View>(R.id.detailAuthorNotesCard).visibility == View.VISIBLE) shown = screen.texts(R.id.authorNotesContainer) }
            shown
        }
        assertNull(notes(BORSCH))
        assertEquals(listOf("Щи вкуснее на следующий день."), notes("https://www.povarenok.ru/recipes/show/102/"))
    }

    @Test
    fun anUnknownRecipeShowsTheErrorWithRetry() {
        open("https://www.povarenok.ru/recipes/show/999/").use { screen ->
            val status = waitFor {
                var shown: String? = null
                screen.onActivity { a ->
                    val box = a.findViewById<View>(R.id.detailStatusContainer)
                    if (box.visibility == View.VISIBLE) shown = a.findViewById<TextView>(R.id.detailStatus).text.toString()
                }
                shown
            }
            assertEquals(true, status.isNotBlank())
            var retry: Int? = null
            screen.onActivity { retry = it.findViewById<View>(R.id.detailRetryButton).visibility }
            assertEquals(View.VISIBLE, retry)
            assertNull(screen.title())
        }
    }

    @Test
    fun doublingAndHalvingScaleTheAmountsWithTheirUnits() {
        open(BORSCH).use { screen ->
            waitFor { screen.title() }
            // Robolectric's checkedPerformClick fails the test if the view is not shown and
            // enabled, rather than skipping the click silently.
            screen.onActivity { shadowOf(it.findViewById<View>(R.id.ingredientScaleDouble)).checkedPerformClick() }
            // The list is re-read until the 500 г of beef has become 1000 г.
            val doubled = waitFor { screen.texts(R.id.ingredientsContainer).takeIf { "• говядина — 1000 г" in it } }
            assertEquals(true, "• томатная паста — 4 ст. л." in doubled)
            // An amount without a number stays as written.
            assertEquals("• соль — по вкусу", doubled.last())
            screen.onActivity { shadowOf(it.findViewById<View>(R.id.ingredientScaleHalf)).checkedPerformClick() }
            // Halving after doubling gives 250 г, which is half of the original 500 г rather than
            // of 1000 г. So each button sets the factor instead of multiplying the current one.
            waitFor { screen.texts(R.id.ingredientsContainer).takeIf { "• говядина — 250 г" in it } }
        }
    }

    @Test
    fun aCustomFactorIsAPositiveNumberOrFraction() {
        // A comma works as the decimal mark and surrounding spaces are ignored. "1/2" gives 0.5,
        // while zero and words give null.
        assertEquals(1.5f, IngredientScaleController.parseFactor(" 1,5 ")!!, 0f)
        assertEquals(0.5f, IngredientScaleController.parseFactor("1/2")!!, 0f)
        assertNull(IngredientScaleController.parseFactor("0"))
        assertNull(IngredientScaleController.parseFactor("два"))
    }

    @Test
    fun aBlockSwitchedOffInSettingsIsGoneFromTheRecipe() {
        // Finds the steps switch by its label text and clicks it; single() fails unless exactly
        // one switch carries that label.
        ActivityScenario.launch(SettingsActivity::class.java).use { settings ->
            settings.onActivity { a ->
                val blocks = a.findViewById<LinearLayout>(R.id.settingRecipeBlocksContainer)
                (0 until blocks.childCount).map { blocks.getChildAt(it) as MaterialSwitch }
                    .single { it.text == a.getString(R.string.detail_section_steps) }.let { shadowOf(it).checkedPerformClick() }
            }
        }
        try {
            open(BORSCH).use { screen ->
                waitFor { screen.title() }
                var steps: Int? = null
                var ingredients: Int? = null
                screen.onActivity {
                    steps = it.findViewById<View>(R.id.detailStepsCard).visibility
                    ingredients = it.findViewById<View>(R.id.detailIngredientsCard).visibility
                }
                assertEquals(View.GONE, steps)
                assertEquals(View.VISIBLE, ingredients)
            }
        } finally {
            // Turns steps back on, so later tests in the same run see the steps card.
            SectionStatePreferences(ApplicationProvider.getApplicationContext()).setEnabled(DetailSection.STEPS, true)
        }
    }

    @Test
    fun aCollapsedSectionStaysCollapsedWhenTheRecipeIsOpenedAgain() {
        open(BORSCH).use { screen ->
            waitFor { screen.title() }
            // Clicking the ingredients card's header collapses it; the second launch below must
            // show it still collapsed.
            screen.onActivity { shadowOf(it.findViewById<ExpandableSectionView>(R.id.detailIngredientsCard).findViewById<View>(R.id.sectionHeader)).checkedPerformClick() }
        }
        open(BORSCH).use { screen ->
            waitFor { screen.title() }
            var expanded: Boolean? = null
            screen.onActivity { expanded = it.findViewById<ExpandableSectionView>(R.id.detailIngredientsCard).expanded }
            assertEquals(false, expanded)
        }
    }

    @Test
    fun aSimilarRecipeOpensOnTap() {
        open(BORSCH).use { screen ->
            waitFor { screen.title() }
            val started = waitFor {
                var intent: android.content.Intent? = null
                screen.onActivity { a ->
                    val list = a.findViewById<RecyclerView>(R.id.similarRecycler)
                    // Without a measure and layout pass the RecyclerView has no child views, so
                    // getChildAt(0) would stay null and no click would happen.
                    list.measure(0, 0)
                    list.layout(0, 0, 2000, 1000)
                    list.getChildAt(0)?.let { shadowOf(it).checkedPerformClick() }
                    // nextStartedActivity stays null until the click starts an activity, so
                    // waitFor retries the whole block until then.
                    intent = shadowOf(a).nextStartedActivity
                }
                intent
            }
            assertEquals(RecipeDetailActivity::class.java.name, started.component?.className)
            assertEquals(true, started.getStringExtra("extra_url")!!.contains("/recipes/show/"))
            // The tapped similar recipe opens a new RecipeDetailActivity on a different recipe
            // page, not on BORSCH itself.
            assertEquals(false, started.getStringExtra("extra_url") == BORSCH)
        }
    }
}
