package unnamed

import android.text.InputType
import android.widget.EditText
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.teltano.povarenok.R
import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity
import kotlinx.coroutines.flow.StateFlow

/**
 * The ingredient scale buttons (half, original, double, custom) of the recipe screen. A checked
 * button sets the scale through [onScaleChanged] (the view model keeps it); "custom" asks for a
 * factor first. [onRender] redraws the ingredients at a scale, for each value of [scale].
 */
class IngredientScaleController(
    @JvmField val scaleGroup: MaterialButtonToggleGroup,
    @JvmField val scale: StateFlow<Float>,
    private val activity: RecipeDetailActivity,
    private val onScaleChanged: (Float) -> Any?,
    private val onRender: (Float) -> Any?,
) {
    /** Set while the screen restores the checked button, so that no scale is set by it. */
    @JvmField var updatingSelection: Boolean = false

    fun onButtonChecked(buttonId: Int, isChecked: Boolean) {
        if (updatingSelection || !isChecked) return
        when (buttonId) {
            R.id.ingredientScaleHalf -> onScaleChanged(0.5f)
            R.id.ingredientScaleOriginal -> onScaleChanged(1f)
            R.id.ingredientScaleDouble -> onScaleChanged(2f)
            R.id.ingredientScaleCustom -> askCustomScale()
        }
    }

    /** A factor such as 1,5 or 3; a value that is no positive number leaves the scale as it was. */
    private fun askCustomScale() {
        val input = EditText(activity)
        input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        input.setText(MeasureUnits.formatQuantity(scale.value, false))
        MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.detail_scale_custom_title)
            .setView(input)
            .setPositiveButton(R.string.detail_scale_apply) { _, _ ->
                val value = parseFactor(input.text.toString())
                if (value != null) onScaleChanged(value)
            }
            .setNegativeButton(R.string.detail_cancel, null)
            .show()
    }

    /** Collected while the screen lives: each scale redraws the ingredients. */
    suspend fun collect() {
        scale.collect { onRender(it) }
    }

    companion object {
        /** "1,5", "1.5", "3" or "1/2" as a positive factor; anything else is null. */
        @JvmStatic
        fun parseFactor(text: String): Float? {
            val value = MeasureUnits.parseQuantity(text.trim()) ?: return null
            return if (value > 0f) value else null
        }
    }
}
