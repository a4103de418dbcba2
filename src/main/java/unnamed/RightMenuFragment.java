/*
 * Builds a menu that shows recipe categories, destiny categories, national cuisines, the dish
 * rubricator and the signed-in user's cookbook rubrics as expandable RubricSection groups.
 * onCreateView binds every required view into FragmentRightMenuBinding. onViewCreated then loads
 * the four static lists from JSON assets, builds one section per container and wires the row
 * clicks. After that it renders the cookbook row from the repository's current rubrics and
 * launches CookbookRubricsObserver in the view lifecycle scope. Injection runs once, from onAttach
 * or onCreate, through a lazily created FragmentComponentManager whose context wrapper also backs
 * getContext and the layout inflater.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;
import kotlin.collections.EmptyList;
import kotlin.text.Charsets;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import androidx.lifecycle.ViewModelProvider;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltano.povarenok.R;
import com.teltano.povarenok.feature.main.BottomSheetMenuItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RightMenuFragment extends BaseFragment implements Injectable {
    /**
     * Lazy SessionViewModel holder; the three ViewModelLambda instances are passed in the store,
     * factory, extras order that ViewModelLazy expects, so the view model is only created on first
     * access.
     */
    public final androidx.lifecycle.ViewModelLazy viewModelProvider;
    /**
     * Filled in by injectDependencies; read it through getAuthRepository, which fails loudly
     * instead of returning null.
     */
    public AuthSessionManager authRepository;
    /**
     * Hilt context wrapper around the base context, created once by ensureContext and returned by
     * getContext from then on.
     */
    public android.content.ContextWrapper wrappedContext;
    /**
     * Result of CloseableUtils.isHiltContext for the base context; lets getContext keep returning
     * the wrapper when the base context is gone.
     */
    public boolean hasContext;
    /**
     * Volatile so the double-checked locking in generatedComponent publishes a fully built manager
     * to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    /**
     * Set before the first injection so the second lifecycle call (onAttach and onCreate both
     * inject) does nothing.
     */
    public boolean injected;
    /**
     * Created in onViewCreated and shared by every RubricSection built there and in
     * updateCookbookSection.
     */
    public BottomSheetHelper viewFactory;
    public CookbookRepository2 cookbookRepository;
    /**
     * When set, receives each result passed to onDialogResult before the menu is dismissed.
     */
    public MenuDialog menuDialog;
    /**
     * Non-null only between onCreateView and onDestroyView; every method that touches it must run
     * inside that window.
     */
    public FragmentRightMenuBinding binding;
    /**
     * Built over recipeCategoriesContainer with the recipe-category list and toggled by the
     * menuDishes row.
     */
    public RubricSection cookbookRubricsSection;
    /**
     * Built over destinyCategoriesContainer and toggled by the menuRecipePurposes row.
     */
    public RubricSection destinyCategoriesSection;
    /**
     * Holds the cookbook rubric section; rebuilt or cleared to null on every updateCookbookSection
     * call.
     */
    public RubricSection dishesSection;
    /**
     * Built over nationalCuisinesContainer with the national-cuisine list and toggled by the
     * menuNationalCuisines row.
     */
    public RubricSection recipeCategoriesSection;
    /**
     * Built over dishRubricatorContainer with the dish_rubricator.json list and toggled by the
     * menuDishRubricator row.
     */
    public RubricSection dishRubricatorSection;

    public RightMenuFragment() {
        super();
        this.hasContext = false;
        this.componentLock = new Object();
        this.injected = false;
        ViewModelLambda viewModelStore = new ViewModelLambda(this, 0);
        ViewModelLambda viewModelFactory = new ViewModelLambda(this, 2);
        ViewModelLambda viewModelExtras = new ViewModelLambda(this, 1);
        this.viewModelProvider = new androidx.lifecycle.ViewModelLazy(
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SessionViewModel.class),
            viewModelStore,
            viewModelFactory,
            viewModelExtras
        );
    }

    /**
     * Returns the injected manager. If injection has not run, the helper reports the missing
     * property and the method exits by throwing, never by returning null.
     */
    public final AuthSessionManager getAuthRepository() {
        AuthSessionManager authRepository = this.authRepository;
        if (authRepository != null) {
            return authRepository;
        }
        RuntimeUtils.throwUninitializedProperty("authRepository");
        throw null;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The inflater is cloned around the component context wrapper, so views inflated for this
        // fragment see the fragment's injection context.
        LayoutInflater base = super.onGetLayoutInflater(savedInstanceState);
        return base.cloneInContext(FragmentComponentManager.createContextWrapper(base, this));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Reads the binding, so this must follow a successful onCreateView.
        LinearLayout root = this.binding.root;
        RuntimeUtils.applyWindowInsets(root);
        Context context = this.requireContext();
        // Created before any section is built; the null checks on viewFactory below therefore
        // cannot fail in this flow.
        this.viewFactory = new BottomSheetHelper(context, false);
        List recipeCategories = JsonAssetLoader.loadRecipeCategories(this.requireContext());
        Context destinyContext = this.requireContext();
        // Parsed asset lists are cached; on a read failure an empty list is used
        List destinyCategories = (List) JsonAssetLoader.cache.get("destiny_categories.json");
        List emptyList = EmptyList.INSTANCE;
        // Cache miss: read and parse the asset. Only a successful parse is cached, so after a
        // failure the next call tries the file again.
        if (destinyCategories == null) {
            try {
                InputStream open = destinyContext.getAssets().open("destiny_categories.json");
                InputStreamReader inputStreamReader = new InputStreamReader(open, Charsets.UTF_8);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
                String text;
                try {
                    text = ReaderUtils.readText(bufferedReader);
                } catch (Throwable readError) {
                    CloseableUtils.closeFinally(bufferedReader, readError);
                    throw readError;
                }
                bufferedReader.close();
                // The type token carries the generic list type, so the mapper builds typed
                // elements instead of raw maps.
                Type type = new DestinyCategoriesToken().type;
                Object obj2 = JsonAssetLoader.jsonMapper.fromJson(text, new TypeReference<>(type));
                destinyCategories = (List) obj2;
                JsonAssetLoader.cache.put("destiny_categories.json", destinyCategories);
            } catch (IOException e) {
                Object[] objArr = new Object[0];
                Logger.error(objArr);
                destinyCategories = emptyList;
            }
        }
        List nationalCuisines = JsonAssetLoader.loadNationalCuisines(this.requireContext());
        Context rubricatorContext = this.requireContext();
        List dishRubrics = (List) JsonAssetLoader.cache.get("dish_rubricator.json");
        // Same cache, read, parse and fallback steps as the destiny list, for
        // dish_rubricator.json.
        if (dishRubrics == null) {
            try {
                InputStream open2 = rubricatorContext.getAssets().open("dish_rubricator.json");
                InputStreamReader inputStreamReader2 = new InputStreamReader(open2, Charsets.UTF_8);
                BufferedReader bufferedReader2 = new BufferedReader(inputStreamReader2, 8192);
                String text2;
                try {
                    text2 = ReaderUtils.readText(bufferedReader2);
                } catch (Throwable readError) {
                    CloseableUtils.closeFinally(bufferedReader2, readError);
                    throw readError;
                }
                bufferedReader2.close();
                Type type2 = new DishRubricatorToken().type;
                Object obj4 = JsonAssetLoader.jsonMapper.fromJson(text2, new TypeReference<>(type2));
                dishRubrics = (List) obj4;
                JsonAssetLoader.cache.put("dish_rubricator.json", dishRubrics);
            } catch (IOException e2) {
                Object[] objArr2 = new Object[0];
                Logger.error(objArr2);
                dishRubrics = emptyList;
            }
        }
        LinearLayout recipeCategoriesContainer = this.binding.recipeCategoriesContainer;
        ImageView arrowView = this.binding.menuDishes.getArrowView();
        BottomSheetHelper bottomSheetHelper = this.viewFactory;
        if (bottomSheetHelper == null) {
            RuntimeUtils.throwUninitializedProperty("viewFactory");
            throw null;
        }
        // Unlike the three sections below, this one gets two SectionChildren, a 0 argument and the
        // toggle listener last, while the others take one SectionChildren, the listener and then
        // 32 or 96.
        this.cookbookRubricsSection = new RubricSection(recipeCategoriesContainer, arrowView, recipeCategories, bottomSheetHelper, new SectionChildren(16), new SectionChildren(20), 0, new SectionToggleListener(this, 2));
        this.binding.menuDishes.setOnClickListener(new MenuClickListener(this, 6));
        LinearLayout destinyCategoriesContainer = this.binding.destinyCategoriesContainer;
        ImageView arrowView2 = this.binding.menuRecipePurposes.getArrowView();
        BottomSheetHelper bottomSheetHelper2 = this.viewFactory;
        if (bottomSheetHelper2 == null) {
            RuntimeUtils.throwUninitializedProperty("viewFactory");
            throw null;
        }
        this.destinyCategoriesSection = new RubricSection(destinyCategoriesContainer, arrowView2, destinyCategories, bottomSheetHelper2, new SectionChildren(21), new SectionToggleListener(this, 3), 32);
        this.binding.menuRecipePurposes.setOnClickListener(new MenuClickListener(this, 7));
        LinearLayout nationalCuisinesContainer = this.binding.nationalCuisinesContainer;
        ImageView arrowView3 = this.binding.menuNationalCuisines.getArrowView();
        BottomSheetHelper bottomSheetHelper3 = this.viewFactory;
        if (bottomSheetHelper3 == null) {
            RuntimeUtils.throwUninitializedProperty("viewFactory");
            throw null;
        }
        this.recipeCategoriesSection = new RubricSection(nationalCuisinesContainer, arrowView3, nationalCuisines, bottomSheetHelper3, new SectionChildren(17), new SectionToggleListener(this, 0), 32);
        this.binding.menuNationalCuisines.setOnClickListener(new MenuClickListener(this, 0));
        LinearLayout dishRubricatorContainer = this.binding.dishRubricatorContainer;
        ImageView arrowView4 = this.binding.menuDishRubricator.getArrowView();
        BottomSheetHelper bottomSheetHelper4 = this.viewFactory;
        if (bottomSheetHelper4 == null) {
            RuntimeUtils.throwUninitializedProperty("viewFactory");
            throw null;
        }
        this.dishRubricatorSection = new RubricSection(dishRubricatorContainer, arrowView4, dishRubrics, bottomSheetHelper4, new SectionChildren(19), new SectionToggleListener(this, 1), 96);
        this.binding.menuDishRubricator.setOnClickListener(new MenuClickListener(this, 5));
        this.binding.menuSavedRecipes.setOnClickListener(new MenuClickListener(this, 1));
        this.binding.menuLastViewed.setOnClickListener(new MenuClickListener(this, 4));
        // The last-viewed row is always made visible here, whatever its layout default.
        this.binding.menuLastViewed.setVisibility(View.VISIBLE);
        this.binding.menuFreshRecipes.setOnClickListener(new MenuClickListener(this, 2));
        CookbookRepository2 cookbookRepository2 = this.cookbookRepository;
        if (cookbookRepository2 == null) {
            RuntimeUtils.throwUninitializedProperty("cookbookRepository");
            throw null;
        }
        // Renders the cookbook row at once from the store's current value, which may be null;
        // updateCookbookSection handles null as a state of its own.
        updateCookbookSection((List) cookbookRepository2.store.rubrics.getValue());
        // Launched in the view lifecycle owner's scope, so the observer is tied to this view
        // rather than to the fragment.
        CoroutineUtils.launch(Singletons.getLifecycleScope(this.getViewLifecycleOwner()), null, null, new CookbookRubricsObserver(this, null), 3);
    }

    /**
     * Creates the wrapper only once; later calls keep the first wrapper even if the base context
     * changes.
     */
    public final void ensureContext() {
        if (this.wrappedContext == null) {
            Context context = super.getContext();
            this.wrappedContext = FragmentComponentManager.createContextWrapper(context, this);
            this.hasContext = CloseableUtils.isHiltContext(super.getContext());
        }
    }

    /**
     * Called from both onAttach and onCreate; the flag set before inject makes the second call do
     * nothing.
     */
    public final void injectDependencies() {
        if (!this.injected) {
            this.injected = true;
            // The fragment component sets authRepository (provider 13) and cookbookRepository (40).
            ((FragmentInjector) this.generatedComponent()).inject(this);
        }
    }

    /**
     * Starts SlugMatchContinuation for the slug and clock in the view lifecycle scope;
     * getViewLifecycleOwner throws if the view does not exist.
     */
    public final void launchRequest(String slug, Clock clock) {
        CoroutineUtils.launch(Singletons.getLifecycleScope(this.getViewLifecycleOwner()), null, null, new SlugMatchContinuation(this, slug, clock, null), 3);
    }

    /**
     * Forwards the result to menuDialog when one is set, then dismisses this menu.
     */
    public final void onDialogResult(DialogResult dialogResult) {
        MenuDialog menuDialog = this.menuDialog;
        if (menuDialog != null) {
            menuDialog.onResult(dialogResult);
        }
        Dialog dialog = this.dialog;
        if (dialog instanceof MenuBottomSheet) {
            MenuBottomSheet menuBottomSheet = (MenuBottomSheet) dialog;
            // The sheet behavior is created on demand before it is read.
            if (menuBottomSheet.behavior == null) {
                menuBottomSheet.ensureBehavior();
            }
            boolean hideable = menuBottomSheet.behavior.isHideable();
        }
        dismissInternal(false, false);
    }

    /**
     * Each call first resets the cookbook row: it clears the section and its container, hides the
     * container and turns the arrow back. The row is then shown according to session and rubrics.
     * No session cookie shows the row with a MenuClickListener. A missing or blank cookbook slug
     * hides it. Null rubrics show it with a UsernameClickListener. An empty list hides it. One
     * rubric shows it without an arrow. Two or more rubrics also build an expandable section.
     */
    public final void updateCookbookSection(List<CookbookRubric> rubrics) {
        // Dropped first so no section from an earlier call outlives a state that no longer has
        // one.
        this.dishesSection = null;
        this.binding.cookbookRubricsContainer.removeAllViews();
        this.binding.cookbookRubricsContainer.setVisibility(View.GONE);
        this.binding.menuCookbook.getArrowView().setRotation(0.0f);
        if (!this.getAuthRepository().hasSessionCookie()) {
            Object[] objArr = new Object[0];
            Logger.debug(objArr);
            this.binding.menuCookbook.setVisibility(View.VISIBLE);
            this.binding.menuCookbook.setShowArrow(false);
            this.binding.menuCookbook.setOnClickListener(new MenuClickListener(this, 3));
            return;
        }
        SessionRepository session = this.getAuthRepository().getSession();
        session.load();
        String userId = session.getCookbookSlug();
        // A null or blank slug falls through to the hidden-row branch at the end.
        if (userId != null && !Tone.isBlank(userId)) {
            if (rubrics == null) {
                Object[] objArr = new Object[0];
                Logger.debug(objArr);
                this.binding.menuCookbook.setVisibility(View.VISIBLE);
                this.binding.menuCookbook.setShowArrow(false);
                this.binding.menuCookbook.setOnClickListener(new UsernameClickListener(this, userId, 0));
                return;
            }
            if (rubrics.isEmpty()) {
                Object[] objArr2 = new Object[0];
                Logger.debug(objArr2);
                this.binding.menuCookbook.setVisibility(View.GONE);
                return;
            }
            this.binding.menuCookbook.setVisibility(View.VISIBLE);
            rubrics.size();
            Object[] objArr3 = new Object[0];
            Logger.debug(objArr3);
            this.binding.menuCookbook.setOnClickListener(new UsernameClickListener(this, userId, 1));
            this.binding.menuCookbook.setShowArrow(false);
            // Two rubrics give three items after the entry below is prepended. A single rubric
            // stays a plain clickable row with no section.
            if (rubrics.size() > 1) {
                SessionRepository currentSession = this.getAuthRepository().getSession();
                currentSession.load();
                String currentUserId = currentSession.getCookbookSlug();
                // The session is read again here. If the slug is now missing, the method stops
                // with the row visible and clickable but with no section.
                if (currentUserId == null) {
                    return;
                }
                // Prepends the "all rubrics" entry to the user's rubrics
                List allRubrics = ListUtils.plus(
                    Singletons.singletonList(new CookbookRubric("\u041e\u0431\u0449\u0438\u0439 \u0441\u043f\u0438\u0441\u043e\u043a", -1)),
                    rubrics
                );
                // Each rubric, including the prepended one with id -1, is wrapped with the current
                // user id so the section's items know whose cookbook they belong to.
                ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(allRubrics, 10));
                Iterator it = allRubrics.iterator();
                while (it.hasNext()) {
                    arrayList.add(new RubricItem((CookbookRubric) it.next(), currentUserId));
                }
                LinearLayout cookbookRubricsContainer = this.binding.cookbookRubricsContainer;
                ImageView arrowView = this.binding.menuCookbook.getArrowView();
                BottomSheetHelper bottomSheetHelper = this.viewFactory;
                if (bottomSheetHelper == null) {
                    RuntimeUtils.throwUninitializedProperty("viewFactory");
                    throw null;
                }
                this.dishesSection = new RubricSection(cookbookRubricsContainer, arrowView, arrayList, bottomSheetHelper, new SectionChildren(18), new RubricClickListener(9, this, currentUserId), 32);
                // The arrow is shown only once the section exists, matching the containers it can
                // expand.
                this.binding.menuCookbook.setShowArrow(true);
                allRubrics.size();
                Object[] objArr5 = new Object[0];
                Logger.debug(objArr5);
                return;
            }
            Logger.debug();
            return;
        }
        Object[] objArr7 = new Object[0];
        Logger.debug(objArr7);
        this.binding.menuCookbook.setVisibility(View.GONE);
    }

    /**
     * The tag lookup on the parent manager keeps a second login dialog from opening while one is
     * already attached.
     */
    public final void showLoginDialog() {
        FragmentManager childFragmentManager = this.getParentFragmentManager();
        if (childFragmentManager.findFragmentByTag("login_dialog") == null) {
            Dialog dialog = this.dialog;
            if (dialog instanceof MenuBottomSheet) {
                MenuBottomSheet menuBottomSheet = (MenuBottomSheet) dialog;
                if (menuBottomSheet.behavior == null) {
                    menuBottomSheet.ensureBehavior();
                }
                boolean hideable = menuBottomSheet.behavior.isHideable();
            }
            // The menu is dismissed before the dialog opens, so the two are never shown together.
            dismissInternal(false, false);
            SessionRepository session = this.getAuthRepository().getSession();
            session.load();
            String username = session.getUsername();
            // The stored username and the title resource go to the dialog as arguments. It is
            // shown under the same tag the guard above checks.
            LoginDialogFragment fragment = new LoginDialogFragment();
            Bundle args = new Bundle();
            args.putString("username", username);
            args.putInt("title_res", R.string.login_title);
            fragment.setArguments(args);
            fragment.show(childFragmentManager, "login_dialog");
        }
    }

    /**
     * The loading title shows only while loading and before any rubrics arrive: isLoading true
     * with rubrics null gives the loading text, and isLoading true with a list already present
     * gives the normal title.
     */
    public final void updateMenuTitle(boolean isLoading, List<CookbookRubric> rubrics) {
        boolean showLoading = isLoading && rubrics == null;
        BottomSheetMenuItem menuCookbook = this.binding.menuCookbook;
        menuCookbook.setText(
            this.getString(showLoading ? R.string.menu_cookbook_loading : R.string.menu_cookbook)
        );
    }

    /**
     * Double-checked locking: the unsynchronized null check skips the lock once the manager
     * exists, and the second check inside the lock stops two threads from both creating one.
     */
    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            Object componentLock = this.componentLock;
            synchronized (componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    /**
     * Wraps the default factory so view models are created through the injection factory.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();
        return Singletons.createHiltFactory(this, factory);
    }

    /**
     * Returns null only when there is no base context and no Hilt context was recorded. Otherwise
     * it ensures the wrapper exists and returns it.
     */
    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.hasContext) {
            return null;
        }
        this.ensureContext();
        return this.wrappedContext;
    }

    @Override
    public final void onCreate(Bundle hostContext) {
        // Injection runs after super.onCreate. When onAttach has already injected, the call here
        // does nothing.
        super.onCreate(hostContext);
        this.ensureContext();
        this.injectDependencies();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails with the given message if the fragment is attached again to a different activity
        // than its existing wrapper was made for.
        Context wrapperContext = this.wrappedContext;
        Preconditions.checkState(
            wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        this.ensureContext();
        this.injectDependencies();
    }

    /**
     * Required views are looked up one at a time. Before each lookup i is set to that view's id,
     * so a failure names the first missing view. collapseAll must exist but is not passed into the
     * binding.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_right_menu, container, false);
        int i = R.id.collapseAll;
        TextView collapseAll = (TextView) ElementSelector.findView(view, R.id.collapseAll);
        if (collapseAll != null) {
            i = R.id.cookbookRubricsContainer;
            LinearLayout rubricsContainer = (LinearLayout) ElementSelector.findView(view, R.id.cookbookRubricsContainer);
            if (rubricsContainer != null) {
                i = R.id.destinyCategoriesContainer;
                LinearLayout categoriesContainer = (LinearLayout) ElementSelector.findView(view, R.id.destinyCategoriesContainer);
                if (categoriesContainer != null) {
                    i = R.id.dishRubricatorContainer;
                    LinearLayout dishCategoriesContainer = (LinearLayout) ElementSelector.findView(view, R.id.dishRubricatorContainer);
                    if (dishCategoriesContainer != null) {
                        i = R.id.menuCookbook;
                        BottomSheetMenuItem cookbookMenu = (BottomSheetMenuItem) ElementSelector.findView(view, R.id.menuCookbook);
                        if (cookbookMenu != null) {
                            i = R.id.menuDishRubricator;
                            BottomSheetMenuItem dishRubricatorMenu = (BottomSheetMenuItem) ElementSelector.findView(view, R.id.menuDishRubricator);
                            if (dishRubricatorMenu != null) {
                                i = R.id.menuDishes;
                                BottomSheetMenuItem dishesMenu = (BottomSheetMenuItem) ElementSelector.findView(view, R.id.menuDishes);
                                if (dishesMenu != null) {
                                    i = R.id.menuFreshRecipes;
                                    BottomSheetMenuItem freshRecipesMenu = (BottomSheetMenuItem) ElementSelector.findView(view, R.id.menuFreshRecipes);
                                    if (freshRecipesMenu != null) {
                                        i = R.id.menuLastViewed;
                                        BottomSheetMenuItem lastViewedMenu = (BottomSheetMenuItem) ElementSelector.findView(view, R.id.menuLastViewed);
                                        if (lastViewedMenu != null) {
                                            i = R.id.menuNationalCuisines;
                                            BottomSheetMenuItem nationalCuisinesMenu = (BottomSheetMenuItem) ElementSelector.findView(view, R.id.menuNationalCuisines);
                                            if (nationalCuisinesMenu != null) {
                                                i = R.id.menuRecipePurposes;
                                                BottomSheetMenuItem recipesMenu = (BottomSheetMenuItem) ElementSelector.findView(view, R.id.menuRecipePurposes);
                                                if (recipesMenu != null) {
                                                    i = R.id.menuSavedRecipes;
                                                    BottomSheetMenuItem savedRecipesMenu = (BottomSheetMenuItem) ElementSelector.findView(view, R.id.menuSavedRecipes);
                                                    if (savedRecipesMenu != null) {
                                                        i = R.id.nationalCuisinesContainer;
                                                        LinearLayout cuisinesContainer = (LinearLayout) ElementSelector.findView(view, R.id.nationalCuisinesContainer);
                                                        if (cuisinesContainer != null) {
                                                            i = R.id.recipeCategoriesContainer;
                                                            LinearLayout recipeCategoriesContainer = (LinearLayout) ElementSelector.findView(view, R.id.recipeCategoriesContainer);
                                                            if (recipeCategoriesContainer != null) {
                                                                LinearLayout root = (LinearLayout) view;
                                                                this.binding = new FragmentRightMenuBinding(root, rubricsContainer, categoriesContainer, dishCategoriesContainer, cookbookMenu, dishRubricatorMenu, dishesMenu, freshRecipesMenu, lastViewedMenu, nationalCuisinesMenu, recipesMenu, savedRecipesMenu, cuisinesContainer, recipeCategoriesContainer);
                                                                return root;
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
        }
        // Reports the missing view by resource name; the view is not returned in that case.
        Failures.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the view hierarchy. Any later binding access, such as a
        // late updateCookbookSection call, would fail.
        this.binding = null;
    }
}
