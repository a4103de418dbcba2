/*
 * Shows a dialog that files a recipe detail into a cookbook rubric, either one chosen from a
 * dropdown of existing rubrics or a new one typed by name. run loads the rubric list from the
 * activity's view model and inflates the dialog view. It then fills and preselects the dropdown
 * and wires the save button to call back into the activity with addToCookbook or addToNewRubric.
 * Nothing is saved until the positive button is pressed, and cancel only dismisses.
 */
package unnamed

import android.view.LayoutInflater
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.teltano.povarenok.R
import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class AddToCookbookDialogCoroutine(
    private val activity: RecipeDetailActivity,
    private val detail: RecipeDetail,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // Rubrics that share a catId collapse to the first one, so each id appears once in the
        // dropdown, though names can still repeat.
        val rubrics = activity.getViewModel().getCategories()
            .distinctBy { rubric -> rubric.catId }
        val currentState = activity.viewModelState
        val onExistingRubric = { catId: Int -> activity.addToCookbook(detail, catId) }
        val onNewRubric = { name: String -> activity.addToNewRubric(detail, name) }

        val dialogContext = currentState.context
        val dialogView = LayoutInflater.from(dialogContext).inflate(R.layout.dialog_add_to_cookbook, null)
        val nameDropdown = dialogView.findViewById<MaterialAutoCompleteTextView>(R.id.rubricDropdown)
        val nameInput = dialogView.findViewById<TextInputEditText>(R.id.newRubricInput)
        val rubricsList = rubrics.map { rubric -> rubric.name }
        nameDropdown.setAdapter(DropdownAdapter(dialogContext, rubricsList))

        // With an empty rubric list the dropdown stays blank, so saving without a typed name
        // matches nothing.
        if (rubricsList.isNotEmpty()) {
            nameDropdown.setText(rubricsList[0], false)
        }
        val addDialog = MaterialAlertDialogBuilder(dialogContext).apply {
            setTitle(R.string.detail_add_to_cookbook_dialog_title)
            setView(dialogView)
            setPositiveButton(R.string.detail_add_to_cookbook_save) { _, _ ->
                val newName = nameInput.text?.toString()?.trim().orEmpty()
                // A typed name takes priority over the dropdown: input "  Soups " trims to "Soups"
                // and goes to addToNewRubric. Only blank input falls back to the selection.
                if (newName.isNotEmpty()) {
                    onNewRubric(newName)
                } else {
                    val selectedName = nameDropdown.text.toString()
                    // The dropdown text is matched by name to the first rubric with that name, and
                    // if no rubric matches, save does nothing.
                    rubrics.firstOrNull { rubric -> rubric.name == selectedName }
                        ?.let { rubric -> onExistingRubric(rubric.catId) }
                }
            }
            setNegativeButton(R.string.detail_cancel, null)
        }
        addDialog.show()
    }
}
