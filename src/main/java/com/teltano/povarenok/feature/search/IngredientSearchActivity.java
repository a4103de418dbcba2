/*
 * Builds an ingredient-based recipe search screen where the user adds ingredients to an include
 * list and an exclude list, and can narrow the search by cuisine and by a three-level dish
 * category. setupViews loads the ingredient titles, cuisines and dish types from JSON assets and
 * wires them to the dropdowns. addIngredientChip keeps the two ingredient sets and their chip
 * groups in step. The category selections form a chain in which a lower level is only shown and
 * only counted when the level above it is set. collectState and restoreState carry the ingredient
 * sets and the selected ids across activity recreation through the Bundle, and buildSearchUrl
 * turns the same state into the query string for the search.
 */
package com.teltano.povarenok.feature.search;

import kotlin.collections.EmptyList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.teltano.povarenok.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.ActivityIngredientSearchBinding;
import unnamed.AppLogger;
import unnamed.ArrayUtils;
import unnamed.BaseActivity;
import unnamed.BundleUtils;
import unnamed.ChipCloseListener;
import unnamed.ClickDispatcher;
import unnamed.CloseableUtils;
import unnamed.CollectionUtils;
import unnamed.CoroutineUtils;
import unnamed.Cp1251Charsets;
import unnamed.DishType;
import unnamed.DropdownAdapter;
import unnamed.DropdownItemClickListener;
import unnamed.GsonParser;
import unnamed.IngredientAdapter;
import unnamed.IngredientChip;
import unnamed.IngredientItem;
import unnamed.IngredientNames;
import unnamed.IngredientSearchState;
import unnamed.JsonAssetLoader;
import unnamed.LazyValue;
import unnamed.ListUtils;
import unnamed.ReaderUtils;
import unnamed.RecipeSubCategory;
import unnamed.RecipeSubSubCategory;
import unnamed.Requirements;
import unnamed.SelectionListener;
import unnamed.SimpleRecipeItem;
import unnamed.Singletons;
import unnamed.SnackbarHelper;
import unnamed.TextCharsets;
import unnamed.TypeCapture;
import unnamed.TypeTokenWrapper;
import unnamed.ViewLookup;

/**
 * Holds the search form's state in plain fields and keeps the view binding's widgets in step with
 * those fields.
 */
public final class IngredientSearchActivity extends BaseActivity {

    /**
     * Normalized ingredient names the results must contain; LinkedHashSet keeps insertion order,
     * and that order is the order they are joined into the query.
     */
    public final LinkedHashSet includedIngredients = new LinkedHashSet<>();
    /**
     * Normalized ingredient names the results must not contain; addIngredientChip keeps it
     * disjoint from includedIngredients.
     */
    public final LinkedHashSet excludedIngredients = new LinkedHashSet<>();
    public final LazyValue bindingLazy = new LazyValue(() -> new unnamed.IngredientSearchViewModel(this));
    /**
     * Null means no cuisine filter: the kitchen dropdown then shows the all option, and no kitchen
     * parameter is sent.
     */
    public SimpleRecipeItem selectedKitchen;
    /**
     * Empty until setupViews loads the recipe categories, so any lookup in restoreState that runs
     * before setupViews finds no dish type.
     */
    public List dishTypes = EmptyList.INSTANCE;
    /**
     * Top level of the category chain. selectedSubcategory is only meaningful while this is set,
     * and selectedSubSubcategory only while selectedSubcategory is set.
     */
    public DishType selectedDishType;
    public RecipeSubCategory selectedSubcategory;
    public RecipeSubSubCategory selectedSubSubcategory;

    /**
     * Throws any Throwable, including checked ones, by casting to an unchecked type parameter, so
     * buildSearchUrl can let URLEncoder's checked exception escape without declaring it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Adds one ingredient to the include set when z is true, or to the exclude set when false, and
     * shows it as a removable chip. The input field is cleared on every path, whether the
     * ingredient was added, a duplicate, or a conflict.
     */
    public final void addIngredientChip(String str, ChipGroup chipGroup, MaterialAutoCompleteTextView materialAutoCompleteTextView, boolean z) {
        // The set stores the normalized form while the chip shows the text as typed, so two
        // spellings that normalize alike count as duplicates.
        String normalized = IngredientNames.normalize(str);
        Set set = z ? this.includedIngredients : this.excludedIngredients;
        // A repeat within the same list gets its own message and is not added a second time.
        if (set.contains(normalized)) {
            SnackbarHelper.make(((ActivityIngredientSearchBinding) binding()).root, R.string.ingredient_already_added).show();
            materialAutoCompleteTextView.setText("");
        } else {
            // An ingredient may not be both included and excluded
            boolean conflict = (z ? this.excludedIngredients : this.includedIngredients).contains(normalized);
            if (conflict) {
                SnackbarHelper.make(((ActivityIngredientSearchBinding) binding()).root, R.string.ingredient_conflict).show();
                materialAutoCompleteTextView.setText("");
            } else {
                // The set is updated before the chip is created, so the state already holds the
                // name when the chip appears.
                set.add(normalized);
                IngredientChip chip = new IngredientChip(this);
                chip.setText(str);
                chip.setCloseIconVisible(true);
                // The listener gets the same set and normalized key that were just added, so
                // closing the chip can remove exactly this entry.
                chip.setOnCloseIconClickListener(new ChipCloseListener(chipGroup, chip, set, normalized, 1));
                chipGroup.addView(chip);
                materialAutoCompleteTextView.setText("");
            }
        }
    }

    /**
     * Assembles the search query from the current state. Only categories reachable through the
     * chain are used: a subcategory is ignored without a dish type, and a sub-subcategory is
     * ignored without a subcategory.
     */
    public final String buildSearchUrl() {
        try {
            // The cuisine filter is independent of the category chain and is read on its own.
            SimpleRecipeItem kitchen = this.selectedKitchen;
            Integer kitchenId = kitchen != null ? Integer.valueOf(kitchen.getId()) : null;
            Integer dishTypeId;
            Integer subcategoryId;
            Integer subSubcategoryId;
            DishType dishType = this.selectedDishType;
            if (dishType != null) {
                dishTypeId = Integer.valueOf(dishType.getId());
                RecipeSubCategory subcategory = this.selectedSubcategory;
                if (subcategory != null) {
                    subcategoryId = Integer.valueOf(subcategory.getId());
                    RecipeSubSubCategory subSubcategory = this.selectedSubSubcategory;
                    subSubcategoryId = subSubcategory != null ? Integer.valueOf(subSubcategory.getId()) : null;
                } else {
                    subcategoryId = null;
                    subSubcategoryId = null;
                }
            } else {
                dishTypeId = null;
                subcategoryId = null;
                subSubcategoryId = null;
            }
            // The three category ids are packed into a Triple and unpacked again; the values read
            // back are the ones computed just above.
            kotlin.Triple ids = new kotlin.Triple(dishTypeId, subcategoryId, subSubcategoryId);
            Integer level1Id = (Integer) ids.getFirst();
            Integer level2Id = (Integer) ids.getSecond();
            Integer level3Id = (Integer) ids.getThird();
            Set included = this.includedIngredients;
            Set excluded = this.excludedIngredients;
            // At least one included ingredient is required; with an empty include set, no query is
            // built and Requirements.fail is called instead.
            if (!included.isEmpty()) {
                // Ingredient lists are percent-encoded with the charset from
                // Cp1251Charsets.CHARSET, not UTF-8, so every non-ASCII name is encoded as bytes
                // of that charset.
                Charset charset = Cp1251Charsets.CHARSET;
                ArrayList list = new ArrayList<>();
                // Names are joined with ", " before encoding. For example, included {potato,
                // onion}, kitchen 5 and no dish type give "ing=potato%2C+onion&kitchen=5".
                list.add("ing=" + URLEncoder.encode(ListUtils.joinToString(included, ", ", null, null, null, 62), charset.name()));
                if (!excluded.isEmpty()) {
                    // The exclude parameter is added only when that set is non-empty, so an empty
                    // list never produces an empty "ing_exc=".
                    list.add("ing_exc=" + URLEncoder.encode(ListUtils.joinToString(excluded, ", ", null, null, null, 62), charset.name()));
                }
                if (kitchenId != null) {
                    list.add("kitchen=" + kitchenId.intValue());
                }
                if (level1Id != null) {
                    list.add("type=" + level1Id.intValue());
                }
                if (level2Id != null) {
                    list.add("cat=" + level2Id.intValue());
                }
                if (level3Id != null) {
                    list.add("subcat=" + level3Id.intValue());
                }
                // Parameters are joined with "&" in a fixed order: ing, ing_exc, kitchen, type,
                // cat, subcat.
                return "https://www.povarenok.ru/recipes/search/?".concat(ListUtils.joinToString(list, "&", null, null, null, 62));
            }
            Requirements.fail("At least one ingredient required");
            return null;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Snapshots the form as ids and ingredient sets only, so the snapshot can be written to a
     * Bundle and later resolved back to objects by restoreState.
     */
    public final IngredientSearchState collectState() {
        SimpleRecipeItem kitchen = this.selectedKitchen;
        DishType dishType = this.selectedDishType;
        RecipeSubCategory subcategory = this.selectedSubcategory;
        RecipeSubSubCategory subSubcategory = this.selectedSubSubcategory;
        // The sets are copied through ListUtils.toSet before being placed in the state, and each
        // selection is reduced to its id, or null when nothing is selected.
        return new IngredientSearchState(ListUtils.toSet(this.includedIngredients), ListUtils.toSet(this.excludedIngredients),
                kitchen != null ? Integer.valueOf(kitchen.getId()) : null,
                dishType != null ? Integer.valueOf(dishType.getId()) : null,
                subcategory != null ? Integer.valueOf(subcategory.getId()) : null,
                subSubcategory != null ? Integer.valueOf(subSubcategory.getId()) : null);
    }

    /**
     * Clears the third category level and hides its field. updateSubcategoryOptions also calls it
     * whenever the second level is rebuilt, so a stale sub-subcategory cannot outlive its parent.
     */
    public final void resetSubSubcategory() {
        this.selectedSubSubcategory = null;
        ((ActivityIngredientSearchBinding) binding()).dishTypeLayout3.setVisibility(View.GONE);
        ((ActivityIngredientSearchBinding) binding()).dishTypeLayout3.setHint(getString(R.string.dish_type_subcategory));
        ((ActivityIngredientSearchBinding) binding()).dishTypeDropdown3.setText(getString(R.string.all_option), false);
    }

    /**
     * Rebuilds the whole form from a saved state. The ingredients come first, then the cuisine,
     * then the category chain from the top down, with each lower level resolved only when the
     * level above it was found.
     */
    public final void restoreState(IngredientSearchState ingredientSearchState) {
        Set included = this.includedIngredients;
        // Both sets and both chip groups are emptied first, so restoring never merges with entries
        // that are already on screen.
        included.clear();
        Set excluded = this.excludedIngredients;
        excluded.clear();
        ((ActivityIngredientSearchBinding) binding()).includeChipGroup.removeAllViews();
        ((ActivityIngredientSearchBinding) binding()).excludeChipGroup.removeAllViews();
        // Saved names are already normalized, so each one goes straight into the set and its chip
        // shows that normalized text.
        for (String str : (Set<String>) ingredientSearchState.includeIngredients) {
            included.add(str);
            ChipGroup includeChipGroup = ((ActivityIngredientSearchBinding) binding()).includeChipGroup;
            IngredientChip chip = new IngredientChip(this);
            chip.setText(str);
            chip.setCloseIconVisible(true);
            chip.setOnCloseIconClickListener(new ChipCloseListener(includeChipGroup, chip, included, str, 0));
            includeChipGroup.addView(chip);
        }
        // Same as the include loop, but against the exclude set and chip group.
        for (String str : (Set<String>) ingredientSearchState.excludeIngredients) {
            excluded.add(str);
            ChipGroup excludeChipGroup = ((ActivityIngredientSearchBinding) binding()).excludeChipGroup;
            IngredientChip chip = new IngredientChip(this);
            chip.setText(str);
            chip.setCloseIconVisible(true);
            chip.setOnCloseIconClickListener(new ChipCloseListener(excludeChipGroup, chip, excluded, str, 0));
            excludeChipGroup.addView(chip);
        }

        // The saved kitchen id is resolved by a linear search of the cuisine list. If the id is
        // null or no longer present, the selection becomes null and the dropdown falls back to the
        // all option.
        SimpleRecipeItem simpleRecipeItem = null;
        Iterator it = JsonAssetLoader.loadNationalCuisines(this).iterator();
        while (it.hasNext()) {
            SimpleRecipeItem next = (SimpleRecipeItem) it.next();
            int id = next.getId();
            Integer num = ingredientSearchState.kitchenId;
            if (num != null && id == num.intValue()) {
                simpleRecipeItem = next;
                break;
            }
        }
        this.selectedKitchen = simpleRecipeItem;
        AutoCompleteTextView kitchenDropdown = ((ActivityIngredientSearchBinding) binding()).kitchenDropdown;
        SimpleRecipeItem kitchen = this.selectedKitchen;
        String kitchenName = kitchen != null ? kitchen.getName() : null;
        // With no selected cuisine the dropdown shows the all option. setText is called with
        // filtering off so the suggestion list does not pop up during a restore.
        if (kitchenName == null) {
            kitchenName = getString(R.string.all_option);
        }
        kitchenDropdown.setText(kitchenName, false);

        // Resolved against dishTypes, so this only finds a match if setupViews has already filled
        // that list.
        DishType dishType = null;
        Iterator it2 = this.dishTypes.iterator();
        while (it2.hasNext()) {
            DishType next = (DishType) it2.next();
            int id = next.getId();
            Integer num2 = ingredientSearchState.level1Id;
            if (num2 != null && id == num2.intValue()) {
                dishType = next;
                break;
            }
        }
        this.selectedDishType = dishType;
        AutoCompleteTextView dishTypeDropdown = ((ActivityIngredientSearchBinding) binding()).dishTypeDropdown;
        DishType selectedType = this.selectedDishType;
        String dishTypeName = selectedType != null ? selectedType.getName() : null;
        if (dishTypeName == null) {
            dishTypeName = getString(R.string.all_option);
        }
        dishTypeDropdown.setText(dishTypeName, false);

        if (this.selectedDishType != null) {
            // updateSubcategoryOptions clears selectedSubcategory and rebuilds the second
            // dropdown. It must run before the saved subcategory is looked up, or it would wipe
            // the restored value.
            updateSubcategoryOptions();
            DishType dishType2 = this.selectedDishType;
            Iterable subcategories = dishType2 == null ? null : dishType2.getSubcategories();
            if (subcategories == null) {
                subcategories = EmptyList.INSTANCE;
            }
            RecipeSubCategory recipeSubCategory = null;
            Iterator it3 = subcategories.iterator();
            while (it3.hasNext()) {
                RecipeSubCategory next = (RecipeSubCategory) it3.next();
                int id = next.getId();
                Integer num3 = ingredientSearchState.level2Id;
                if (num3 != null && id == num3.intValue()) {
                    recipeSubCategory = next;
                    break;
                }
            }
            this.selectedSubcategory = recipeSubCategory;
            AutoCompleteTextView dishTypeDropdown2 = ((ActivityIngredientSearchBinding) binding()).dishTypeDropdown2;
            RecipeSubCategory selectedSub = this.selectedSubcategory;
            String subcategoryName = selectedSub != null ? selectedSub.getName() : null;
            if (subcategoryName == null) {
                subcategoryName = getString(R.string.all_option);
            }
            dishTypeDropdown2.setText(subcategoryName, false);

            // The third level is restored only when the saved subcategory still exists among the
            // dish type's subcategories.
            if (this.selectedSubcategory != null) {
                // Called for the same reason as updateSubcategoryOptions above: it resets
                // selectedSubSubcategory before the saved one is assigned.
                updateSubSubcategoryOptions();
                RecipeSubCategory recipeSubCategory2 = this.selectedSubcategory;
                Iterable subSubcategories = recipeSubCategory2 == null ? null : recipeSubCategory2.getSubSubcategories();
                if (subSubcategories == null) {
                    subSubcategories = EmptyList.INSTANCE;
                }
                RecipeSubSubCategory recipeSubSubCategory = null;
                Iterator it4 = subSubcategories.iterator();
                while (it4.hasNext()) {
                    RecipeSubSubCategory next = (RecipeSubSubCategory) it4.next();
                    int id = next.getId();
                    Integer num4 = ingredientSearchState.level3Id;
                    if (num4 != null && id == num4.intValue()) {
                        recipeSubSubCategory = next;
                        break;
                    }
                }
                this.selectedSubSubcategory = recipeSubSubCategory;
                AutoCompleteTextView autoCompleteTextView = ((ActivityIngredientSearchBinding) binding()).dishTypeDropdown3;
                RecipeSubSubCategory recipeSubSubCategory2 = this.selectedSubSubcategory;
                String str = recipeSubSubCategory2 != null ? recipeSubSubCategory2.getName() : null;
                if (str == null) {
                    str = getString(R.string.all_option);
                }
                autoCompleteTextView.setText(str, false);
            }
        }
    }

    /**
     * Fills the ingredient autocompletes and the cuisine and dish type dropdowns, and attaches
     * their listeners. The second and third category dropdowns get their adapters later, when a
     * higher level is chosen.
     */
    @Override
    public final void setupViews() {
        // The parsed ingredient list is cached in JsonAssetLoader.cache under the asset name, so
        // only the first call reads and parses the file.
        LinkedHashMap cache = JsonAssetLoader.cache;
        List<IngredientItem> others = (List<IngredientItem>) cache.get("ingredients.json");
        if (others == null) {
            // Read the ingredient list from assets once and keep it in the shared cache
            try {
                InputStream open = getAssets().open("ingredients.json");
                // The asset is decoded as UTF-8 with an 8 KB buffer. If reading fails,
                // closeFinally closes the reader with the original error before it is rethrown.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(open, TextCharsets.UTF_8), 8192);
                String json;
                try {
                    json = ReaderUtils.readText(bufferedReader);
                } catch (Throwable th) {
                    CloseableUtils.closeFinally(bufferedReader, th);
                    throw th;
                }
                bufferedReader.close();
                // TypeCapture supplies the generic list type that Gson needs to produce a list of
                // IngredientItem instead of raw maps.
                Type type = new TypeCapture().type;
                GsonParser gson = JsonAssetLoader.gson;
                List<IngredientItem> list = (List<IngredientItem>) gson.fromJson(json, new TypeTokenWrapper<>(type));
                cache.put("ingredients.json", list);
                others = list;
            } catch (IOException unused) {
                AppLogger.logInfo(new Object[0]);
                others = EmptyList.INSTANCE;
            }
        }
        // Only titles feed the autocomplete. CollectionUtils.sizeOrDefault presizes the list from
        // the source size, using 10 when that size is not known.
        ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(others, 10));
        Iterator<IngredientItem> it = others.iterator();
        while (it.hasNext()) {
            arrayList.add(it.next().getTitle());
        }
        IngredientAdapter ingredientAdapter = new IngredientAdapter(this, arrayList);
        ((ActivityIngredientSearchBinding) binding()).includeInput.setAdapter(ingredientAdapter);
        ((ActivityIngredientSearchBinding) binding()).includeInput.setOnItemClickListener(new DropdownItemClickListener(ingredientAdapter, this, 0));
        // Each input gets its own adapter over the same title list. The two
        // DropdownItemClickListener instances differ only in their trailing argument, 0 for the
        // include input and 1 for the exclude input.
        IngredientAdapter ingredientAdapter2 = new IngredientAdapter(this, arrayList);
        ((ActivityIngredientSearchBinding) binding()).excludeInput.setAdapter(ingredientAdapter2);
        ((ActivityIngredientSearchBinding) binding()).excludeInput.setOnItemClickListener(new DropdownItemClickListener(ingredientAdapter2, this, 1));
        // The all option is prepended at position 0, so dropdown position n maps to element n-1 of
        // loadNationalCuisines.
        String string = getString(R.string.all_option);
        List loadNationalCuisines = JsonAssetLoader.loadNationalCuisines(this);
        List singletonList = Singletons.singletonList(string);
        ArrayList arrayList2 = new ArrayList(CollectionUtils.sizeOrDefault(loadNationalCuisines, 10));
        Iterator it2 = loadNationalCuisines.iterator();
        while (it2.hasNext()) {
            arrayList2.add(((SimpleRecipeItem) it2.next()).getName());
        }
        ArrayList plus = ListUtils.plus(singletonList, arrayList2);
        DropdownAdapter dropdownAdapter = new DropdownAdapter(this, plus);
        ((ActivityIngredientSearchBinding) binding()).kitchenDropdown.setAdapter(dropdownAdapter);
        ((ActivityIngredientSearchBinding) binding()).kitchenDropdown.setOnItemClickListener(new DropdownItemClickListener(this, loadNationalCuisines));
        // Assigning dishTypes here is what later lets restoreState and the category listeners find
        // dish types by id.
        this.dishTypes = JsonAssetLoader.loadRecipeCategories(this);
        String string2 = getString(R.string.all_option);
        List singletonList2 = Singletons.singletonList(string2);
        List list2 = this.dishTypes;
        ArrayList arrayList3 = new ArrayList(CollectionUtils.sizeOrDefault(list2, 10));
        Iterator it3 = list2.iterator();
        while (it3.hasNext()) {
            arrayList3.add(((DishType) it3.next()).getName());
        }
        ArrayList plus2 = ListUtils.plus(singletonList2, arrayList3);
        DropdownAdapter dropdownAdapter2 = new DropdownAdapter(this, plus2);
        ((ActivityIngredientSearchBinding) binding()).dishTypeDropdown.setAdapter(dropdownAdapter2);
        ((ActivityIngredientSearchBinding) binding()).dishTypeDropdown.setOnItemClickListener(new SelectionListener(0, this));
        ((ActivityIngredientSearchBinding) binding()).dishTypeDropdown2.setOnItemClickListener(new SelectionListener(1, this));
        ((ActivityIngredientSearchBinding) binding()).dishTypeDropdown3.setOnItemClickListener(new SelectionListener(2, this));
        ((ActivityIngredientSearchBinding) binding()).findButton.setOnClickListener(new ClickDispatcher(4, this));
    }

    /**
     * Rebuilds the second category level for the current dish type. With no dish type, or one
     * without subcategories, both lower levels are hidden and cleared. Otherwise the level is
     * shown with the all option selected.
     */
    public final void updateSubcategoryOptions() {
        List subcategories;
        String string = getString(R.string.all_option);
        DishType dishType = this.selectedDishType;
        if (dishType == null) {
            subcategories = null;
        } else {
            subcategories = dishType.getSubcategories();
        }
        if (subcategories == null) {
            subcategories = EmptyList.INSTANCE;
        }
        // An empty subcategory list hides level two and also level three, since a third level
        // cannot exist without a second.
        if (subcategories.isEmpty()) {
            resetSubcategory();
            resetSubSubcategory();
            return;
        }
        // Any previous subcategory belonged to another dish type, so it is dropped before the new
        // options are shown.
        this.selectedSubcategory = null;
        List singletonList = Singletons.singletonList(string);
        ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(subcategories, 10));
        Iterator it = subcategories.iterator();
        while (it.hasNext()) {
            arrayList.add(((RecipeSubCategory) it.next()).getName());
        }
        ArrayList plus2 = ListUtils.plus(singletonList, arrayList);
        DropdownAdapter dropdownAdapter = new DropdownAdapter(this, plus2);
        ((ActivityIngredientSearchBinding) binding()).dishTypeDropdown2.setAdapter(dropdownAdapter);
        ((ActivityIngredientSearchBinding) binding()).dishTypeDropdown2.setText(string, false);
        TextInputLayout textInputLayout = ((ActivityIngredientSearchBinding) binding()).dishTypeLayout2;
        DishType selected = this.selectedDishType;
        // The field's hint becomes the parent dish type's name, replacing the generic hint that
        // resetSubcategory sets.
        textInputLayout.setHint(selected != null ? selected.getName() : null);
        ((ActivityIngredientSearchBinding) binding()).dishTypeLayout2.setVisibility(View.VISIBLE);
        // Level three depends on the subcategory that was just cleared, so it is hidden until a
        // subcategory is picked again.
        resetSubSubcategory();
    }

    /**
     * Hides the second category level and restores its generic hint and the all option. It leaves
     * the third level alone, so callers reset that separately.
     */
    public final void resetSubcategory() {
        this.selectedSubcategory = null;
        ((ActivityIngredientSearchBinding) binding()).dishTypeLayout2.setVisibility(View.GONE);
        ((ActivityIngredientSearchBinding) binding()).dishTypeLayout2.setHint(getString(R.string.dish_type_subcategory));
        ((ActivityIngredientSearchBinding) binding()).dishTypeDropdown2.setText(getString(R.string.all_option), false);
    }

    /**
     * Rebuilds the third category level from selectedSubcategory. It mirrors
     * updateSubcategoryOptions one level down, with no lower level to cascade into.
     */
    public final void updateSubSubcategoryOptions() {
        List subSubcategories;
        String string = getString(R.string.all_option);
        RecipeSubCategory recipeSubCategory = this.selectedSubcategory;
        if (recipeSubCategory == null) {
            subSubcategories = null;
        } else {
            subSubcategories = recipeSubCategory.getSubSubcategories();
        }
        if (subSubcategories == null) {
            subSubcategories = EmptyList.INSTANCE;
        }
        // A subcategory with no children, or no subcategory at all, leaves level three hidden.
        if (subSubcategories.isEmpty()) {
            resetSubSubcategory();
            return;
        }
        this.selectedSubSubcategory = null;
        List singletonList = Singletons.singletonList(string);
        ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(subSubcategories, 10));
        Iterator it = subSubcategories.iterator();
        while (it.hasNext()) {
            arrayList.add(((RecipeSubSubCategory) it.next()).getName());
        }
        ArrayList plus2 = ListUtils.plus(singletonList, arrayList);
        DropdownAdapter dropdownAdapter = new DropdownAdapter(this, plus2);
        ((ActivityIngredientSearchBinding) binding()).dishTypeDropdown3.setAdapter(dropdownAdapter);
        ((ActivityIngredientSearchBinding) binding()).dishTypeDropdown3.setText(string, false);
        TextInputLayout textInputLayout = ((ActivityIngredientSearchBinding) binding()).dishTypeLayout3;
        RecipeSubCategory selected = this.selectedSubcategory;
        // The hint shows the parent subcategory's name, replacing the generic hint.
        textInputLayout.setHint(selected != null ? selected.getName() : null);
        ((ActivityIngredientSearchBinding) binding()).dishTypeLayout3.setVisibility(View.VISIBLE);
    }

    /**
     * On a fresh start, launches a coroutine in the activity's lifecycle scope.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Skipped when there is a saved bundle, because onRestoreInstanceState then rebuilds the
        // form from that bundle instead.
        if (bundle == null) {
            CoroutineUtils.launch(Singletons.getLifecycleScope(this), null, null, (scope, cont) -> unnamed.IngredientLoadContinuationKt.IngredientLoadContinuation(this, cont), 3);
        }
    }

    /**
     * Reads back the keys written by onSaveInstanceState and hands them to restoreState.
     */
    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // A missing array is treated as an empty one, so a bundle without ingredients restores
        // empty lists.
        String[] includeArray = bundle.getStringArray("include_ingredients");
        String[] excludeArray = bundle.getStringArray("exclude_ingredients");
        // Ids that were null at save time were never written, so they come back as null here
        // through BundleUtils.getIntOrNull.
        restoreState(new IngredientSearchState(ArrayUtils.toSet(includeArray == null ? new String[0] : includeArray),
                ArrayUtils.toSet(excludeArray == null ? new String[0] : excludeArray),
                BundleUtils.getIntOrNull(bundle, "kitchen_id"), BundleUtils.getIntOrNull(bundle, "level_1_id"),
                BundleUtils.getIntOrNull(bundle, "level_2_id"), BundleUtils.getIntOrNull(bundle, "level_3_id")));
    }

    /**
     * Writes the state from collectState into the bundle under the keys that
     * onRestoreInstanceState reads.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        IngredientSearchState state = collectState();
        // The ingredient sets are stored as string arrays, which a Bundle can hold directly.
        bundle.putStringArray("include_ingredients", (String[]) state.includeIngredients.toArray(new String[0]));
        bundle.putStringArray("exclude_ingredients", (String[]) state.excludeIngredients.toArray(new String[0]));
        // Each id is written only when it is set. A Bundle int cannot hold null, so a missing key
        // is what stands for no selection.
        Integer kitchenId = state.kitchenId;
        if (kitchenId != null) {
            bundle.putInt("kitchen_id", kitchenId.intValue());
        }
        Integer level1Id = state.level1Id;
        if (level1Id != null) {
            bundle.putInt("level_1_id", level1Id.intValue());
        }
        Integer level2Id = state.level2Id;
        if (level2Id != null) {
            bundle.putInt("level_2_id", level2Id.intValue());
        }
        Integer level3Id = state.level3Id;
        if (level3Id != null) {
            bundle.putInt("level_3_id", level3Id.intValue());
        }
    }

    /**
     * Gives BaseActivity the scrolling container from this screen's layout.
     */
    @Override
    public final ScrollView getScrollView() {
        return ((ActivityIngredientSearchBinding) binding()).ingredientSearchScroll;
    }

    @Override
    public final MaterialToolbar getToolbar() {
        return ((ActivityIngredientSearchBinding) binding()).toolbar;
    }

    /**
     * Inflates the layout and looks up each required view in turn. i always holds the id of the
     * view being looked up, so when one is missing the error names exactly that view; for example,
     * a missing excludeInput reports R.id.excludeInput.
     */
    @Override
    public final unnamed.ViewBindingBase inflateBinding(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_ingredient_search, null, false);
        int i = R.id.dishTypeDropdown;
        MaterialAutoCompleteTextView dishTypeDropdown = (MaterialAutoCompleteTextView) ViewLookup.findChildViewById(view, R.id.dishTypeDropdown);
        if (dishTypeDropdown != null) {
            i = R.id.dishTypeDropdown2;
            MaterialAutoCompleteTextView dishTypeDropdown2 = (MaterialAutoCompleteTextView) ViewLookup.findChildViewById(view, R.id.dishTypeDropdown2);
            if (dishTypeDropdown2 != null) {
                i = R.id.dishTypeDropdown3;
                MaterialAutoCompleteTextView dishTypeDropdown3 = (MaterialAutoCompleteTextView) ViewLookup.findChildViewById(view, R.id.dishTypeDropdown3);
                if (dishTypeDropdown3 != null) {
                    i = R.id.dishTypeLayout2;
                    TextInputLayout dishTypeLayout2 = (TextInputLayout) ViewLookup.findChildViewById(view, R.id.dishTypeLayout2);
                    if (dishTypeLayout2 != null) {
                        i = R.id.dishTypeLayout3;
                        TextInputLayout dishTypeLayout3 = (TextInputLayout) ViewLookup.findChildViewById(view, R.id.dishTypeLayout3);
                        if (dishTypeLayout3 != null) {
                            i = R.id.excludeChipGroup;
                            ChipGroup excludeChipGroup = (ChipGroup) ViewLookup.findChildViewById(view, R.id.excludeChipGroup);
                            if (excludeChipGroup != null) {
                                i = R.id.excludeInput;
                                MaterialAutoCompleteTextView excludeInput = (MaterialAutoCompleteTextView) ViewLookup.findChildViewById(view,
                                        R.id.excludeInput);
                                if (excludeInput != null) {
                                    i = R.id.findButton;
                                    MaterialButton findButton = (MaterialButton) ViewLookup.findChildViewById(view, R.id.findButton);
                                    if (findButton != null) {
                                        i = R.id.includeChipGroup;
                                        ChipGroup includeChipGroup = (ChipGroup) ViewLookup.findChildViewById(view, R.id.includeChipGroup);
                                        if (includeChipGroup != null) {
                                            i = R.id.includeInput;
                                            MaterialAutoCompleteTextView includeInput = (MaterialAutoCompleteTextView) ViewLookup.findChildViewById(view,
                                                    R.id.includeInput);
                                            if (includeInput != null) {
                                                i = R.id.ingredientSearchScroll;
                                                ScrollView ingredientSearchScroll = (ScrollView) ViewLookup.findChildViewById(view, R.id.ingredientSearchScroll);
                                                if (ingredientSearchScroll != null) {
                                                    i = R.id.kitchenDropdown;
                                                    MaterialAutoCompleteTextView kitchenDropdown = (MaterialAutoCompleteTextView) ViewLookup.findChildViewById(view,
                                                            R.id.kitchenDropdown);
                                                    if (kitchenDropdown != null) {
                                                        i = R.id.toolbar;
                                                        MaterialToolbar toolbar = (MaterialToolbar) ViewLookup.findChildViewById(view,
                                                                R.id.toolbar);
                                                        if (toolbar != null) {
                                                            return new ActivityIngredientSearchBinding((LinearLayout) view, dishTypeDropdown,
                                                                    dishTypeDropdown2, dishTypeDropdown3, dishTypeLayout2, dishTypeLayout3,
                                                                    excludeChipGroup, excludeInput, findButton, includeChipGroup,
                                                                    includeInput, ingredientSearchScroll, kitchenDropdown, toolbar);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. The resource name of id i is put into the
        // message.
        unnamed.ExceptionHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }
}
