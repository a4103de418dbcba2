/*
 * Holds the views of the ingredient search screen, all passed in already inflated: a kitchen
 * dropdown, three dish-type dropdowns, include and exclude inputs each with a chip group, a find
 * button, a scroll view and a toolbar.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

/** The views of activity_ingredient_search, in the order IngredientSearchActivity.inflateBinding passes them. */
public final class ActivityIngredientSearchBinding implements ViewBindingBase {
    /**
     * Root of the layout; getRoot returns it typed as View.
     */
    public final LinearLayout root;
    public final MaterialAutoCompleteTextView dishTypeDropdown;
    /**
     * The second and third dish-type dropdowns have their own TextInputLayout wrappers,
     * dishTypeLayout2 and dishTypeLayout3, while the first has no wrapper field.
     */
    public final MaterialAutoCompleteTextView dishTypeDropdown2;
    public final MaterialAutoCompleteTextView dishTypeDropdown3;
    public final TextInputLayout dishTypeLayout2;
    public final TextInputLayout dishTypeLayout3;
    public final ChipGroup excludeChipGroup;
    public final MaterialAutoCompleteTextView excludeInput;
    public final MaterialButton findButton;
    public final ChipGroup includeChipGroup;
    public final MaterialAutoCompleteTextView includeInput;
    public final ScrollView ingredientSearchScroll;
    public final MaterialAutoCompleteTextView kitchenDropdown;
    public final MaterialToolbar toolbar;

    /**
     * Parameters are positional and several share the type MaterialAutoCompleteTextView, so
     * swapping two of them still compiles but binds views to the wrong fields; callers must keep
     * this exact order.
     */
    public ActivityIngredientSearchBinding(LinearLayout root, MaterialAutoCompleteTextView dishTypeDropdown,
            MaterialAutoCompleteTextView dishTypeDropdown2, MaterialAutoCompleteTextView dishTypeDropdown3,
            TextInputLayout dishTypeLayout2, TextInputLayout dishTypeLayout3, ChipGroup excludeChipGroup,
            MaterialAutoCompleteTextView excludeInput, MaterialButton findButton, ChipGroup includeChipGroup,
            MaterialAutoCompleteTextView includeInput, ScrollView ingredientSearchScroll,
            MaterialAutoCompleteTextView kitchenDropdown, MaterialToolbar toolbar) {
        this.root = root;
        this.dishTypeDropdown = dishTypeDropdown;
        this.dishTypeDropdown2 = dishTypeDropdown2;
        this.dishTypeDropdown3 = dishTypeDropdown3;
        this.dishTypeLayout2 = dishTypeLayout2;
        this.dishTypeLayout3 = dishTypeLayout3;
        this.excludeChipGroup = excludeChipGroup;
        this.excludeInput = excludeInput;
        this.findButton = findButton;
        this.includeChipGroup = includeChipGroup;
        this.includeInput = includeInput;
        this.ingredientSearchScroll = ingredientSearchScroll;
        this.kitchenDropdown = kitchenDropdown;
        this.toolbar = toolbar;
    }

    /**
     * Returns the root widened to View, unlike the other bindings here, whose getRoot returns
     * LinearLayout.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
