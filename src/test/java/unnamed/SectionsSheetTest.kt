/*
 * Drives MainActivity on the real PovarenokApp. sheet() opens RightMenuFragment from the sections
 * button, and row() waits for a titled row in one of its containers. pick() combines the two to
 * choose an entry, and listTitles() waits until the home list's adapter holds a page. Each flow
 * ends by polling the home titles until they match what the StandIns site serves for the chosen
 * entry. The StandIns instance is kept in the companion so the cookbook test can remove a rubric
 * while the screen is open.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import com.google.android.material.textfield.TextInputEditText
import com.teltano.povarenok.R
import com.teltano.povarenok.app.PovarenokApp
import com.teltano.povarenok.feature.main.BottomSheetMenuItem
import com.teltano.povarenok.feature.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import standins.StandIns

/** The sections sheet of the main screen through the real app: a dish category, and my cookbook. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PovarenokApp::class)
class SectionsSheetTest {
    companion object {
        /**
         * Assigned once per class; the cookbook test edits a user's rubrics through it.
         */
        private lateinit var standIns: StandIns

        @JvmStatic
        @BeforeClass
        fun startStandIns() {
            standIns = standins.AppStandIns.startWithoutUpdates()
        }

        @JvmStatic
        @AfterClass
        fun stopStandIns() = standins.AppStandIns.stop()
    }

    private fun ActivityScenario<MainActivity>.sheet(): RightMenuFragment {
        // Every call clicks the sections button again and waits until the fragment tagged
        // RightMenuFragment has a view. So a call made after the sheet has closed yields the new
        // instance.
        onActivity { shadowOf(it.findViewById<View>(R.id.btnSections)).checkedPerformClick() }
        return waitFor { var f: RightMenuFragment? = null; onActivity { f = it.supportFragmentManager.findFragmentByTag("RightMenuFragment") as? RightMenuFragment }; f?.takeIf { it.view != null } }
    }

    /** The row of [container] titled [name], once it shows. */
    private fun ActivityScenario<MainActivity>.row(container: ViewGroup, name: String): View =
        waitFor { (0 until container.childCount).map { container.getChildAt(it) }.firstOrNull { row -> row is ViewGroup && (row.getChildAt(0) as? TextView)?.text == name } }

    /** The titles the home list holds once a page came (its adapter's items). */
    private fun ActivityScenario<MainActivity>.listTitles(): List<String> =
        waitFor {
            var t: List<String>? = null
            // Reads the adapter's snapshot. An empty list maps to null, so waitFor keeps polling
            // until the first page arrives.
            onActivity { a -> t = a.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single().adapter.snapshot().items.map { it.title }.takeIf { it.isNotEmpty() } }
            t
        }

    @Test
    fun aDishCategoryOfTheSheetOpensItsListFromTheSite() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.listTitles()
            val sheet = scenario.sheet()
            // Clicks the dishes entry first; row() then waits until the category row "Супы" shows
            // in its container.
            scenario.onActivity { shadowOf(sheet.binding.menuDishes).checkedPerformClick() }
            val soups = scenario.row(sheet.binding.recipeCategoriesContainer, "Супы")
            scenario.onActivity { shadowOf(soups).checkedPerformClick() }
            // The stand-in's soups (category 2) replace the fresh recipes.
            waitFor { scenario.listTitles().takeIf { listOf("Суп харчо", "Щи из свежей капусты", "Борщ с говядиной").containsAll(it) } }
        }
    }

    /** Opens the sheet's [section] and picks the row [name] in its [rows] (in a group's rows once [group] is given). */
    private fun ActivityScenario<MainActivity>.pick(section: (RightMenuFragment) -> View, rows: (RightMenuFragment) -> ViewGroup, name: String, group: String? = null) {
        // Waits for the first home page, so the sheet is opened only on a loaded screen.
        listTitles()
        val sheet = sheet()
        onActivity { shadowOf(section(sheet)).checkedPerformClick() }
        var container = rows(sheet)
        if (group != null) {
            val groupRow = row(container, group)
            onActivity { shadowOf(groupRow).checkedPerformClick() }
            // A group's rows live in the view right after the group row in the same container,
            // hence index + 1; the click just before it opens the group.
            container = container.getChildAt(container.indexOfChild(groupRow) + 1) as ViewGroup
        }
        val picked = row(container, name)
        onActivity { shadowOf(picked).checkedPerformClick() }
    }

    @Test
    fun aDishOfTheRubricatorOpensItsRecipes() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.pick({ it.binding.menuDishRubricator }, { it.binding.dishRubricatorContainer }, "Блины", group = "Выпечка")
            // Picking "Блины" in the "Выпечка" group leaves exactly one title in the list.
            waitFor { scenario.listTitles().takeIf { it == listOf("Блины на молоке") } }
        }
    }

    @Test
    fun aPurposeOpensItsRecipes() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.pick({ it.binding.menuRecipePurposes }, { it.binding.destinyCategoriesContainer }, "На завтрак")
            // Only the first three titles are compared, so further recipes for that purpose do not
            // matter.
            waitFor { scenario.listTitles().takeIf { it.take(3) == listOf("Сырники из творога", "Блины на молоке", "Солянка №1") } }
        }
    }

    @Test
    fun aCuisineOpensNewestFirstAsItsLabelSays() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.pick({ it.binding.menuNationalCuisines }, { it.binding.nationalCuisinesContainer }, "Итальянская кухня")
            waitFor { scenario.listTitles().takeIf { it.take(3) == listOf("Паста карбонара", "Салат Капрезе", "Пицца Маргарита") } }
            // Once a cuisine is chosen, the sort dropdown shows the newest-first label.
            scenario.onActivity { assertEquals("Сначала новые", it.findViewById<TextView>(R.id.homeSortDropdown).text.toString()) }
            // A second pick in the same scenario reopens the sheet and replaces the Italian list
            // with the Uzbek one.
            scenario.pick({ it.binding.menuNationalCuisines }, { it.binding.nationalCuisinesContainer }, "Узбекская кухня")
            waitFor { scenario.listTitles().takeIf { it == listOf("Плов №8", "Пирожки №16", "Пирожки №24") } }
        }
    }

    @Test
    fun myCookbookAsksToLogInThenShowsTheUsersRubrics() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.listTitles()
            var sheet = scenario.sheet()
            val cookbook: BottomSheetMenuItem = sheet.binding.menuCookbook
            // While logged out, the cookbook entry has no arrow, and clicking it brings up the
            // login dialog.
            assertEquals(View.GONE, cookbook.arrowView.visibility)
            scenario.onActivity { shadowOf(cookbook).checkedPerformClick() }
            val login = waitFor { var d: LoginDialogFragment? = null; scenario.onActivity { d = it.supportFragmentManager.findFragmentByTag("login_dialog") as? LoginDialogFragment }; d?.binding }
            scenario.onActivity {
                (login.loginUsername as TextInputEditText).setText("ivan")
                (login.loginPassword as TextInputEditText).setText("borsch123")
                shadowOf(login.loginButton as View).checkedPerformClick()
            }
            // takeIf turns false into null, so waitFor keeps polling while the dialog is still
            // attached.
            waitFor { var gone: Boolean? = null; scenario.onActivity { gone = (it.supportFragmentManager.findFragmentByTag("login_dialog") == null).takeIf { g -> g } }; gone }

            // The sheet is opened again after login and the new instance is used from here on.
            sheet = scenario.sheet()
            val session = sheet.viewModelProvider.value as SessionViewModel
            // Waits until dishesSection exists and the session view model has stopped refreshing,
            // before the cookbook entry is clicked.
            waitFor { sheet.dishesSection?.takeIf { !session.isRefreshing.value } }
            scenario.onActivity { shadowOf(sheet.binding.menuCookbook).checkedPerformClick() }
            val rubrics = sheet.binding.cookbookRubricsContainer
            val soups = scenario.row(rubrics, "Супы")
            assertNotNull(scenario.row(rubrics, "На праздник"))
            scenario.onActivity { shadowOf(soups).checkedPerformClick() }
            // The rubric's page lists its recipes (101 and 103 of the stand-in's cookbook of ivan).
            waitFor { scenario.listTitles().takeIf { listOf("Суп харчо", "Борщ с говядиной").containsAll(it) } }
            // The general list, read from the site, holds the whole cookbook: ivan's 6 recipes.
            scenario.pick({ it.binding.menuCookbook }, { it.binding.cookbookRubricsContainer }, "Общий список")
            val all = listOf("Борщ с говядиной", "Суп харчо", "Салат Оливье", "Блины на молоке", "Пицца Маргарита", "Паста карбонара")
            // Sorting both sides makes the check ignore the order in which the site lists the
            // recipes.
            waitFor { scenario.listTitles().takeIf { it.sorted() == all.sorted() } }

            // A rubric removed on the site leaves one: the open sheet's entry loses its arrow.
            sheet = scenario.sheet()
            waitFor { sheet.dishesSection }
            // Once logged in, the cookbook entry shows its arrow.
            assertEquals(View.VISIBLE, sheet.binding.menuCookbook.arrowView.visibility)
            (standIns.site.users.getValue("ivan").rubrics as MutableList<*>).removeAt(1) // "На праздник"
            // The repository refresh runs directly under runBlocking, so the change on the site is
            // read without any UI action; waitFor then polls for the arrow to go.
            runBlocking { sheet.cookbookRepository.refreshRubrics() }
            waitFor { sheet.binding.menuCookbook.arrowView.visibility.takeIf { it == View.GONE } }
        }
    }
}
