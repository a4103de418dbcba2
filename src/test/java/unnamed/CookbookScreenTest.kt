/*
 * Drives the recipe detail screen's cookbook button in the full app under Robolectric, against
 * site and backend servers started once for the class. Each test opens a recipe by id, waits for
 * the button to show a given label, presses it and answers the dialog that follows. It then waits
 * for the label to flip and reads the rubric back from the server through CookbookRepository,
 * checking that the recipe was added or removed. The component getter reaches the app's object
 * graph, so tests can log in and load data without going through the UI.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.teltano.povarenok.R
import com.teltano.povarenok.app.PovarenokApp
import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf

/** The recipe screen's cookbook button on the real app against the stand-in site. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PovarenokApp::class)
class CookbookScreenTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startStandIns() {
            // The servers start once per class and stop in stopStandIns, so all three tests run
            // against the same server state.
            standins.AppStandIns.startWithoutUpdates()
        }

        @JvmStatic
        @AfterClass
        fun stopStandIns() = standins.AppStandIns.stop()
    }

    /**
     * The result of b() is cast to CookbookComponent on each access, and its provider values are
     * cast again to the concrete types each test calls.
     */
    private val component get() = ApplicationProvider.getApplicationContext<PovarenokApp>().b() as CookbookComponent

    /**
     * Builds the recipe's detail URL from its id, so open(107) targets the page of recipe 107.
     */
    private fun open(id: Int): ActivityScenario<RecipeDetailActivity> = ActivityScenario.launch(
        RecipeDetailIntents.createIntent(ApplicationProvider.getApplicationContext(), "https://www.povarenok.ru/recipes/show/$id/", false))

    /** Waits for the cookbook button to read [text]. */
    private fun ActivityScenario<RecipeDetailActivity>.showing(text: Int) =
        waitFor { var b: Button? = null; onActivity { a -> b = a.findViewById<Button>(R.id.saveButton).takeIf { it.isShown && it.text == a.getString(text) } }; b }

    /**
     * Waits for the expected label before clicking, so the click happens only when the button is
     * shown in the expected state. checkedPerformClick fails the test if the view cannot be
     * clicked.
     */
    private fun ActivityScenario<RecipeDetailActivity>.press(text: Int) {
        showing(text)
        onActivity { shadowOf(it.findViewById<Button>(R.id.saveButton)).checkedPerformClick() }
    }

    /**
     * Picks the latest dialog only if it is showing and contains the given view, so an older
     * dialog that lacks that view is never returned.
     */
    private fun dialogWith(viewId: Int): Dialog = waitFor {
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<android.view.View>(viewId) != null }
    }

    /**
     * Loads page 1 of the given rubric in ivan's cookbook and keeps only the recipe ids. The cast
     * to SuccessResult makes a failed load throw instead of passing as an empty list.
     */
    private fun rubricList(rubric: CookbookRubric) = runBlocking {
        ((component.provider30.get() as CookbookRepository).loadCookbook(1, rubric.buildUrl("ivan")) as SuccessResult).value.map { it.id }
    }

    @Test
    fun aGuestSavesAfterLoggingInIntoANewRubric() {
        open(107).use { screen ->
            screen.press(R.string.detail_save_to_cookbook)

            // Finds the login dialog by its fragment tag and keeps waiting until the fragment has
            // created its Dialog.
            val login = waitFor { var d: DialogFragment? = null; screen.onActivity { d = it.supportFragmentManager.findFragmentByTag("login_dialog") as DialogFragment? }; d?.dialog }
            login.findViewById<EditText>(R.id.loginUsername).setText("ivan")
            login.findViewById<EditText>(R.id.loginPassword).setText("borsch123")
            shadowOf(login.findViewById<Button>(R.id.loginButton)).checkedPerformClick()

            // The save resumes after the login: the add dialog, where a typed name makes a new rubric.
            val add = dialogWith(R.id.newRubricInput) as AlertDialog
            add.findViewById<EditText>(R.id.newRubricInput)!!.setText("Выпечка к чаю")
            shadowOf(add.getButton(DialogInterface.BUTTON_POSITIVE)).checkedPerformClick()

            // The label flipping to the remove text marks the end of the save. Only after that is
            // the rubric store read.
            screen.showing(R.string.detail_remove_from_cookbook)
            // single throws if the store holds no rubric with this name or more than one, so the
            // typed name must have produced exactly one rubric.
            val rubric = (component.provider40.get() as CookbookRepository2).store.rubrics.value!!.single { it.name == "Выпечка к чаю" }
            assertEquals(listOf(107), rubricList(rubric))
        }
    }

    @Test
    fun aBlankNewRubricNameSavesIntoTheChosenRubric() {
        // Logging in directly skips the login dialog, so pressing the button leads straight to the
        // add dialog.
        runBlocking { (component.provider13.get() as AuthSessionManager).login("ivan", "borsch123") }
        open(108).use { screen ->
            screen.press(R.string.detail_save_to_cookbook)

            // The dropdown starts on the first rubric; a name of spaces counts as no new rubric.
            val add = dialogWith(R.id.newRubricInput) as AlertDialog
            // The dropdown is read as an EditText, so its shown text, the first rubric's name, is
            // what gets compared.
            assertEquals("Супы", add.findViewById<EditText>(R.id.rubricDropdown)!!.text.toString())
            add.findViewById<EditText>(R.id.newRubricInput)!!.setText("   ")
            shadowOf(add.getButton(DialogInterface.BUTTON_POSITIVE)).checkedPerformClick()

            screen.showing(R.string.detail_remove_from_cookbook)
            // Compared as a set because the order is not checked. Recipe 108 ends up in rubric 1
            // alongside 101 and 103, so the name made only of spaces created no rubric.
            assertEquals(setOf(101, 103, 108), rubricList(CookbookRubric("Супы", 1)).toSet())
        }
    }

    @Test
    fun aSignedInUserRemovesASavedRecipeAfterConfirming() {
        runBlocking { (component.provider13.get() as AuthSessionManager).login("ivan", "borsch123") }
        // Recipe 101 is already in rubric 1, so the button first offers removal.
        open(101).use { screen ->
            screen.press(R.string.detail_remove_from_cookbook)

            // The confirmation is the dialog holding android.R.id.message, the message view of a
            // plain AlertDialog. Its positive button confirms the removal.
            shadowOf((dialogWith(android.R.id.message) as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)).checkedPerformClick()

            screen.showing(R.string.detail_save_to_cookbook)
            assertFalse(101 in rubricList(CookbookRubric("Супы", 1)))
        }
    }
}
