/*
 * Holds the views of the sections sheet layout as public final fields, each set once by the
 * constructor and never reassigned. Eight fields are BottomSheetMenuItem menu rows, and five
 * LinearLayout containers besides root sit alongside them. It implements no interface and has no
 * getRoot, so callers read root directly.
 */
package unnamed;

import android.widget.LinearLayout;

import com.teltano.povarenok.feature.main.BottomSheetMenuItem;

/** The views of fragment_right_menu, the sections sheet. */
public final class FragmentRightMenuBinding {
    public final LinearLayout root;
    public final LinearLayout cookbookRubricsContainer;
    public final LinearLayout destinyCategoriesContainer;
    public final LinearLayout dishRubricatorContainer;
    public final BottomSheetMenuItem menuCookbook;
    public final BottomSheetMenuItem menuDishRubricator;
    public final BottomSheetMenuItem menuDishes;
    public final BottomSheetMenuItem menuFreshRecipes;
    public final BottomSheetMenuItem menuLastViewed;
    public final BottomSheetMenuItem menuNationalCuisines;
    public final BottomSheetMenuItem menuRecipePurposes;
    public final BottomSheetMenuItem menuSavedRecipes;
    public final LinearLayout nationalCuisinesContainer;
    public final LinearLayout recipeCategoriesContainer;

    /**
     * After root, the parameters follow the alphabetical order of the fields. Many neighbouring
     * arguments share a type, so a swapped pair compiles without error, and callers must keep this
     * order.
     */
    public FragmentRightMenuBinding(LinearLayout root, LinearLayout cookbookRubricsContainer, LinearLayout destinyCategoriesContainer,
            LinearLayout dishRubricatorContainer, BottomSheetMenuItem menuCookbook, BottomSheetMenuItem menuDishRubricator,
            BottomSheetMenuItem menuDishes, BottomSheetMenuItem menuFreshRecipes, BottomSheetMenuItem menuLastViewed,
            BottomSheetMenuItem menuNationalCuisines, BottomSheetMenuItem menuRecipePurposes, BottomSheetMenuItem menuSavedRecipes,
            LinearLayout nationalCuisinesContainer, LinearLayout recipeCategoriesContainer) {
        this.root = root;
        this.cookbookRubricsContainer = cookbookRubricsContainer;
        this.destinyCategoriesContainer = destinyCategoriesContainer;
        this.dishRubricatorContainer = dishRubricatorContainer;
        this.menuCookbook = menuCookbook;
        this.menuDishRubricator = menuDishRubricator;
        this.menuDishes = menuDishes;
        this.menuFreshRecipes = menuFreshRecipes;
        this.menuLastViewed = menuLastViewed;
        this.menuNationalCuisines = menuNationalCuisines;
        this.menuRecipePurposes = menuRecipePurposes;
        this.menuSavedRecipes = menuSavedRecipes;
        this.nationalCuisinesContainer = nationalCuisinesContainer;
        this.recipeCategoriesContainer = recipeCategoriesContainer;
    }
}
