/*
 * Shows one recipe with its expandable sections, media, ingredient scale, similar recipes and a
 * tabbed comments area with a composer, all backed by a CommentsViewModel. onCreate reads the
 * saved scroll flag before performCreate. setupViews then rejects a blank recipe URL, wires every
 * listener, starts nine lifecycle-scoped coroutines and last asks the view model to reload
 * everything. bindRecipe fills the recipe views, while renderCommentsState, setContentVisible and
 * renderComments switch the comments area, with the logged-in flow value deciding whether comments
 * or a premium prompt is shown. The fields pendingScrollToComments, commentsLaidOut and hasContent
 * are shared by these paths and must all be true before expandCommentsIfReady opens and scrolls to
 * the comments card.
 */
package com.teltano.povarenok.feature.recipes.detail;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import unnamed.ActivityRunnable;
import unnamed.ActivityValueSupplier;
import unnamed.AddToCookbookDialogCoroutine;
import unnamed.AnalyticsTracker;
import unnamed.BaseActivity;
import unnamed.BindingContext;
import unnamed.Comment;
import unnamed.CommentEditLoaderKt;
import unnamed.CommentComposerViews;
import unnamed.CommentRow;
import unnamed.CommentTextWatcher;
import unnamed.CommentViewBinder;
import unnamed.CommentsHidden;
import unnamed.CommentsLoaded;
import unnamed.CommentsLoading;
import unnamed.CommentsState;
import unnamed.CommentsTab;
import unnamed.CommentsViewModel;
import unnamed.ActivityComponents;
import unnamed.GeneratedComponentHolder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import unnamed.InjectionListener;
import unnamed.CoroutineUtils;
import unnamed.DetailBlock;
import unnamed.DetailBlockRegistry;
import unnamed.DetailEventCollector;
import unnamed.DetailScrollListener;
import unnamed.DetailSection;
import unnamed.DetailStateCollector;
import unnamed.DetailUpdateCollector;
import unnamed.DetailViews;
import unnamed.ElementSelector;
import unnamed.EmptyTabState;
import unnamed.EqualityUtil;
import unnamed.ExceptionUtils;
import unnamed.Feature;
import unnamed.FeatureAction;
import unnamed.FeatureShownEvent;
import unnamed.FeatureUsedEvent;
import unnamed.FlowKt2;
import unnamed.GrowableDeque;
import unnamed.ToggleCheckedListener;
import unnamed.IngredientScaleController;
import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.LifecycleCollectCoroutine;
import unnamed.LogConfig;
import unnamed.LoginDialogFragment;
import unnamed.OnceTracker;
import unnamed.OpenUrlClickListener;
import unnamed.PageParserEntry;
import unnamed.PreDrawHelper;
import unnamed.RecipeDetail;
import unnamed.RecipeDetailActions;
import unnamed.RecipeDetailCallback;
import unnamed.RecipeDetailClickListener;
import unnamed.RecipeDetailCollector;
import unnamed.RecipeDetailFactory;
import unnamed.RecipeDetailLoadContinuation;
import unnamed.RecipeDetailLoadContinuation2;
import unnamed.RecipeDetailLoadCoroutine;
import unnamed.RecipeDetailObserver;
import unnamed.SmileMode;
import kotlin.jvm.internal.Reflection;
import unnamed.RemoveFromCookbookAction;
import androidx.lifecycle.ViewModelLazy;
import unnamed.ResultContract;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.ReviewLoaded;
import unnamed.ReviewState;
import unnamed.RichText;
import androidx.lifecycle.SavedStateHandle;
import unnamed.ViewBindingBase;
import unnamed.ScrollToCommentsRunnable;
import unnamed.SectionStatePreferences;
import unnamed.SessionRepository;
import unnamed.SimilarRecipesAdapter;
import unnamed.Singletons;
import unnamed.SmileDisplayPreferences;
import unnamed.SmileyTextBuilder;
import unnamed.TabErrorState;
import unnamed.TextReplacer;
import unnamed.TextUtils2;
import unnamed.ViewHelpers;
import unnamed.UserReview;
import unnamed.ViewModelFactory;

/**
 * Activity displaying recipe details.
 */
public final class RecipeDetailActivity extends BaseActivity implements GeneratedComponentHolder {
    public static final int STABILITY;
    /** Read by the screen's helper classes where their compiled form touched the class. */
    public static final int DEFAULT_INDEX = 0;
    public static final int COMPANION_MARKER = 0;
    /**
     * Created at most once by getComponentManager under componentLock; volatile so a thread that
     * skips the lock on the fast path sees the fully built instance that another thread published.
     */
    public volatile ActivityComponents componentManager;
    public SimilarRecipesAdapter similarAdapter;
    public RecipeDetail recipe;
    /**
     * True while the screen still owes the user a jump to the comments card; expandCommentsIfReady
     * clears it once it acts, and onSaveInstanceState stores it so a recreated activity does not
     * scroll a second time.
     */
    public boolean pendingScrollToComments;
    /**
     * Holds the flag restored in onCreate, or null when there was no saved bundle; setupViews
     * prefers it over the intent extra.
     */
    public Boolean savedScrollToComments;
    /**
     * True only when the last comments state rendered was neither hidden nor loading;
     * setContentVisible(false) resets it, so expandCommentsIfReady waits until real comment
     * content or a tab message is on screen.
     */
    public boolean hasContent;
    /**
     * One of the three conditions expandCommentsIfReady checks; the comments card is not expanded
     * for the pending scroll while this is false.
     */
    public boolean commentsLaidOut;
    public SmileDisplayPreferences smileDisplayPreferences;
    public AnalyticsTracker analyticsTracker;
    /**
     * Set by renderComments to whether the last rendered list had at least one top-level comment;
     * the "comments_read" analytics event requires it.
     */
    public boolean hasComments;
    /**
     * Monitor used only for the double-checked creation of componentManager.
     */
    public final Object componentLock = new Object();
    public boolean injected = false;
    /**
     * Resolved on the first getViewModel call; every method here reads the view model through that
     * accessor rather than this field.
     */
    public final ViewModelLazy viewModel;
    /**
     * Starts empty and is replaced by bindRecipe; the share action uses it as the subject, so
     * sharing before a recipe is bound sends an empty subject.
     */
    public String recipeTitle;
    /**
     * Passed to comment rendering, the spannable description builder and the block binding
     * context; renderComments throws away reusable rows whenever this differs from the mode they
     * were rendered with.
     */
    public SmileMode layoutDirection;
    /**
     * Registered in the constructor because Activity Result launchers must be registered before
     * the activity reaches the STARTED state.
     */
    public final ActivityResultLauncher photoLauncher;
    public final ActivityResultLauncher loginLauncher;
    /**
     * Remembers which analytics keys were already sent, so trackCommentVisibility reports each
     * event at most once per activity instance however often it runs.
     */
    public final OnceTracker trackedEvents;
    /**
     * Each of these lazies builds its helper on the first getValue call and returns the same
     * instance afterwards; each factory receives this activity and a distinct index.
     */
    public final Lazy sectionState;
    public final Lazy screenHelper;
    public final Lazy contentHelper;
    public final Lazy blockRegistry;
    public final Lazy smileyTextBuilder;
    public final Lazy commentViewBinder;
    public final Lazy scaleController;
    public final Lazy sectionViews;

    static {
        STABILITY = 0;
    }

    /**
     * Everything here runs before onCreate: listeners and result launchers have to be registered
     * this early, while the view model and helpers are only described and are built later on
     * demand.
     */
    public RecipeDetailActivity() {
        // Registered before onCreate so it is already in place when the activity's context becomes
        // available during creation.
        addOnContextAvailableListener(new InjectionListener(this, 5));
        ActivityValueSupplier factoryProducer = new ActivityValueSupplier(this, 0);
        // The arguments follow the ViewModelLazy order of class, store producer, factory producer
        // and extras producer; nothing is created until the lazy is first read.
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(CommentsViewModel.class),
                new ActivityValueSupplier(this, 1), factoryProducer, new ActivityValueSupplier(this, 2));
        recipeTitle = "";
        layoutDirection = SmileMode.DEFAULT;
        ResultContract photoContract = new ResultContract(0);
        // The callback receives the result of the photo contract; the launcher itself is only
        // started from the click handlers set up in setupViews.
        photoLauncher = registerForActivityResult(photoContract, new RecipeDetailCallback(this, 0));
        ResultContract loginContract = new ResultContract(2);
        loginLauncher = registerForActivityResult(loginContract, new RecipeDetailCallback(this, 2));
        trackedEvents = new OnceTracker(0);
        sectionState = LazyKt.lazy(new RecipeDetailFactory(this, 0));
        screenHelper = LazyKt.lazy(new RecipeDetailFactory(this, 1));
        contentHelper = LazyKt.lazy(new RecipeDetailFactory(this, 2));
        blockRegistry = LazyKt.lazy(new RecipeDetailFactory(this, 3));
        smileyTextBuilder = LazyKt.lazy(new RecipeDetailFactory(this, 4));
        commentViewBinder = LazyKt.lazy(new RecipeDetailFactory(this, 5));
        scaleController = LazyKt.lazy(new RecipeDetailFactory(this, 6));
        sectionViews = LazyKt.lazy(new RecipeDetailFactory(this, 7));
    }

    /**
     * Clears the saved-state holder of the component manager when one exists; with no holder there
     * is nothing to release and the call does nothing.
     */
    public final void onContentReady() {
        SavedStateHandleHolder detector = getComponentManager().savedStateHandleHolder;
        if (detector != null) {
            detector.clear();
        }
    }

    /**
     * Runs the screen's setup in a fixed order: validate the URL, wire views and listeners,
     * restore selections quietly, start the collectors, then reload.
     */
    @Override
    public final void setupViews() {
        // A blank URL means there is nothing to load, so the user gets a short toast and the
        // activity finishes; returning here keeps any listener or coroutine from starting against
        // an unusable screen.
        if (TextUtils2.isBlank(getViewModel().extraUrl)) {
            Toast.makeText(this, com.teltano.povarenok.R.string.home_error_loading, 0).show();
            finish();
            return;
        }
        // The two action objects differ only by their index and are the adapter's callbacks for
        // its items.
        similarAdapter = new SimilarRecipesAdapter(new RecipeDetailActions(this, 0), new RecipeDetailActions(this, 1));
        RecyclerView similarRecycler = ((DetailViews) getBinding()).similarRecycler;
        // Horizontal, not reversed: orientation 0 is LinearLayoutManager.HORIZONTAL.
        similarRecycler.setLayoutManager(new LinearLayoutManager(this, 0, false));
        SimilarRecipesAdapter adapter = similarAdapter;
        if (adapter == null) {
            EqualityUtil.throwUninitialized("similarAdapter");
            throw null;
        }
        similarRecycler.setAdapter(adapter);
        // The list sits inside the detail ScrollView, so nested scrolling is switched off and the
        // outer scroll view handles vertical scrolling.
        similarRecycler.setNestedScrollingEnabled(false);
        // Restores every section's stored expanded state and the comments lock from the current
        // logged-in value before any collector emits; the flow value is unboxed, so it must
        // already be non-null here.
        updateSections((Boolean) getViewModel().getLoggedInFlow().getValue());
        ((DetailViews) getBinding()).detailScroll.setOnScrollChangeListener(new DetailScrollListener(this));
        Boolean saved = savedScrollToComments;
        // A recreated activity uses its saved flag even when the intent still asks to scroll: if
        // the user already reached the comments, the bundle holds false and that wins over an
        // intent extra of true.
        pendingScrollToComments = saved != null
                ? saved.booleanValue()
                : getIntent().getBooleanExtra("extra_scroll_to_comments", false);
        // Bound to this activity as lifecycle owner, so results posted under "login_dialog_result"
        // are delivered only while the activity is at least started.
        getSupportFragmentManager().setFragmentResultListener("login_dialog_result", this, new RecipeDetailCallback(this, 1));

        Lazy scaleState = this.scaleController;
        IngredientScaleController controller = (IngredientScaleController) scaleState.getValue();
        // The current scale multiplier decides which toggle button is checked below.
        float currentScale = ((Number) controller.scale.getValue()).floatValue();
        LogConfig.logVerbose(new Object[0]);
        MaterialButtonToggleGroup scaleGroup = controller.scaleGroup;
        ToggleCheckedListener listener = new ToggleCheckedListener(2, controller);
        // The listener is attached before the restore so later taps reach the controller; the flag
        // set next keeps the restore itself from being handled as a user choice.
        scaleGroup.addOnButtonCheckedListener(listener);
        // Suppress the listener while the initial selection is restored.
        controller.updatingSelection = true;
        // Exact float comparison works here because 1.0, 2.0 and 0.5 are exactly representable;
        // any other value, for example 1.5, falls through to the custom button.
        if (currentScale == 1.0F) {
            scaleGroup.check(com.teltano.povarenok.R.id.ingredientScaleOriginal);
        } else if (currentScale == 2.0F) {
            scaleGroup.check(com.teltano.povarenok.R.id.ingredientScaleDouble);
        } else if (currentScale == 0.5F) {
            scaleGroup.check(com.teltano.povarenok.R.id.ingredientScaleHalf);
        } else {
            scaleGroup.check(com.teltano.povarenok.R.id.ingredientScaleCustom);
        }
        // Cleared right after the restore so every later button change reaches the controller.
        controller.updatingSelection = false;

        ((DetailViews) getBinding()).commentsTabsGroup.check(com.teltano.povarenok.R.id.commentsTabAll);
        // The All tab was checked just above, before this listener exists, so that initial
        // selection does not reach it.
        MaterialButtonToggleGroup tabsGroup = ((DetailViews) getBinding()).commentsTabsGroup;
        ToggleCheckedListener commentsListener = new ToggleCheckedListener(1, this);
        tabsGroup.addOnButtonCheckedListener(commentsListener);
        ((DetailViews) getBinding()).commentsLoadMoreButton.setOnClickListener(new RecipeDetailClickListener(this, 8));
        ((DetailViews) getBinding()).detailRetryButton.setOnClickListener(new RecipeDetailClickListener(this, 0));
        ((DetailViews) getBinding()).commentsPremiumButton.setOnClickListener(new RecipeDetailClickListener(this, 1));

        CommentComposerViews composerBinding = ((DetailViews) getBinding()).commentComposer;
        // Watches the composer input; the watcher is given this activity and its own index.
        composerBinding.composerInput.addTextChangedListener(new CommentTextWatcher(this, 1));
        // The composer buttons each get a RecipeDetailClickListener with a different index, which
        // selects the action for that button.
        composerBinding.composerSubmit.setOnClickListener(new RecipeDetailClickListener(this, 2));
        composerBinding.composerCancelReply.setOnClickListener(new RecipeDetailClickListener(this, 3));
        composerBinding.composerLoginButton.setOnClickListener(new RecipeDetailClickListener(this, 4));
        composerBinding.composerOpenWebButton.setOnClickListener(new RecipeDetailClickListener(this, 5));
        MaterialButtonToggleGroup ratingGroup = composerBinding.composerRatingGroup;
        ToggleCheckedListener ratingListener = new ToggleCheckedListener(0, this);
        // Rating buttons report through the same listener type as the tabs and the scale group,
        // told apart by the first argument.
        ratingGroup.addOnButtonCheckedListener(ratingListener);
        composerBinding.composerSelectPhotos.setOnClickListener(new RecipeDetailClickListener(this, 6));
        composerBinding.composerClearPhotos.setOnClickListener(new RecipeDetailClickListener(this, 7));

        // Each coroutine runs in the activity's lifecycleScope, so all are cancelled when the
        // activity is destroyed; they start only after every listener above is attached.
        CoroutineUtils.launch(Singletons.lifecycleScope(this), null, null, new RecipeDetailCollector(this, null), 3);
        CoroutineUtils.launch(Singletons.lifecycleScope(this), null, null, new RecipeDetailLoadContinuation(this, null), 3);
        CoroutineUtils.launch(Singletons.lifecycleScope(this), null, null, new RecipeDetailLoadContinuation2(this, null), 3);
        CoroutineUtils.launch(Singletons.lifecycleScope(this), null, null, new DetailStateCollector(this, null), 3);
        CoroutineUtils.launch(Singletons.lifecycleScope(this), null, null, new RecipeDetailObserver(this, null), 3);
        CoroutineUtils.launch(Singletons.lifecycleScope(this), null, null, new DetailEventCollector(this, null), 3);
        CoroutineUtils.launch(Singletons.lifecycleScope(this), null, null, new RecipeDetailLoadCoroutine(this, null), 3);
        CoroutineUtils.launch(Singletons.lifecycleScope(this), null, null, new DetailUpdateCollector(this, null), 3);
        // The scale controller is handed to the last coroutine so it can observe state for that
        // controller.
        IngredientScaleController collectState = (IngredientScaleController) scaleState.getValue();
        CoroutineUtils.launch(Singletons.lifecycleScope(this), null, null,
                new LifecycleCollectCoroutine(this, collectState, null), 3);
        // Called last, once every coroutine has been launched.
        getViewModel().reloadAll();
    }

    /**
     * For each section view, applies its stored expanded state, persists later changes, keeps the
     * comments section visible, then shows or locks the comments content according to the
     * argument.
     */
    public final void updateSections(boolean visible) {
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) sectionViews.getValue()).entrySet()) {
            DetailSection section = (DetailSection) entry.getKey();
            ExpandableSectionView sectionView = (ExpandableSectionView) entry.getValue();
            SectionStatePreferences sectionPrefs = (SectionStatePreferences) sectionState.getValue();
            // Reads the section's own preference key and falls back to the section's default, so a
            // section the user never touched opens as designed.
            boolean expanded = sectionPrefs.preferences.getBoolean(section.getPrefKey(), section.isExpandedByDefault());
            int defaultValue = ExpandableSectionView.DEFAULT_VALUE;
            sectionView.setExpanded(expanded, false);
            // Assigned after the stored state is applied; every later expand or collapse writes
            // the new value back under the section's key.
            sectionView.expandedListener = value -> sectionPrefs.setExpanded(section, value);
            // The comments section is made visible here whatever its stored state, and
            // applyBlockToggles skips it, so it is never hidden by either method.
            if (section == DetailSection.COMMENTS) {
                sectionView.setVisibility(View.VISIBLE);
            }
        }
        // The argument is the logged-in value; false locks the comments area behind the premium
        // prompt.
        setContentVisible(visible);
    }

    /** Hides the blocks switched off in Settings (the comments are not among them). */
    public final void applyBlockToggles() {
        // Only hides sections: a section that is switched off becomes GONE, but one that is
        // switched on is left with whatever visibility it already had.
        SectionStatePreferences sectionPrefs = (SectionStatePreferences) sectionState.getValue();
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) sectionViews.getValue()).entrySet()) {
            DetailSection section = (DetailSection) entry.getKey();
            if (section != DetailSection.COMMENTS && !sectionPrefs.isEnabled(section)) {
                ((View) entry.getValue()).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Double-checked locking: the first unsynchronized check avoids the lock once the manager
     * exists, and the second check inside the lock stops two threads that both saw null from each
     * creating one.
     */
    public final ActivityComponents getComponentManager() {
        if (componentManager == null) {
            Object lock;
            lock = componentLock;
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponents(this);
                }
            }
        }
        return componentManager;
    }

    /**
     * A comment row's reply (or quote) action: the composer answers that comment, with its text
     * quoted when asked, and the input takes the focus.
     */
    public final void startReply(Comment comment, boolean quote) {
        // The view model is updated first so the composer already reflects the reply target when
        // the input takes focus.
        getViewModel().startReply(comment, quote);
        ((DetailViews) getBinding()).commentComposer.composerInput.requestFocus();
    }

    /** A comment row's edit action: the user's own comment is loaded into the composer. */
    public final void startEdit(Comment comment) {
        // Needs a bound recipe and ids on both the recipe and the comment; if any of them is null
        // the edit request is dropped without feedback.
        RecipeDetail bound = recipe;
        if (bound != null && bound.getId() != null && comment.id != null) {
            CommentEditLoaderKt.startCommentEdit(getViewModel(), bound.getId(), comment.id);
        }
    }

    /**
     * Returns the CommentViewBinder, building it on the first call and reusing it afterwards.
     */
    public final CommentViewBinder getFlowLayout() {
        return (CommentViewBinder) commentViewBinder.getValue();
    }

    public final CommentsViewModel getViewModel() {
        return (CommentsViewModel) viewModel.getValue();
    }

    /**
     * Called from onCreate after the saved scroll flag is read; super.onCreate runs before the
     * component manager is told the host was created.
     */
    public final void performCreate(Bundle bundle) {
        super.onCreate(bundle);
        getComponentManager().onHostCreated();
    }

    /**
     * Completes a save to the cookbook that was postponed for login: it acts only with a bound
     * recipe and when both saved-state flags equal TRUE.
     */
    public final void resumePendingSave() {
        RecipeDetail pending = recipe;
        if (pending != null) {
            SavedStateHandle savedState = getViewModel().savedState;
            Object saveFlag = savedState.get("save_to_cookbook_after_login");
            Boolean yes = Boolean.TRUE;
            // A missing key yields null, which is not equal to TRUE, so a screen that never went
            // through the login step does nothing here.
            boolean saveAfterLogin = EqualityUtil.areEqual(saveFlag, yes);
            boolean loginSucceeded = EqualityUtil.areEqual(savedState.get("cookbook_login_succeeded"), yes);
            if (saveAfterLogin && loginSucceeded) {
                Boolean no = Boolean.FALSE;
                // Both flags are reset before saving so a later call, such as the next bindRecipe,
                // cannot save the same recipe again; bindRecipe calls this last, so a login that
                // finishes before the recipe arrives still triggers the save once it is bound.
                savedState.set("save_to_cookbook_after_login", no);
                savedState.set("cookbook_login_succeeded", no);
                saveToCookbook(pending);
            }
        }
    }

    /**
     * Sends each of two analytics events once, when the related view is actually on screen: the
     * comments opportunity while logged out and the premium button is visible, and comments read
     * while logged in and comments are shown.
     */
    public final void trackCommentVisibility() {
        // One Rect is reused for both visibility checks; only the boolean results matter.
        Rect rect = new Rect();
        boolean premiumButtonVisible = ((DetailViews) getBinding()).commentsPremiumButton.getGlobalVisibleRect(rect);
        OnceTracker tracker = trackedEvents;
        if (premiumButtonVisible && ((DetailViews) getBinding()).commentsPremiumButton.isShown()
                && !(Boolean) getViewModel().getLoggedInFlow().getValue()) {
            // add reports true only the first time a key is added, so repeated scroll callbacks
            // send the event once.
            if (tracker.keys.add("comments_opportunity")) {
                AnalyticsTracker analytics = analyticsTracker;
                // The tracker must have been assigned before the event can be sent; otherwise this
                // path throws instead of continuing.
                if (analytics == null) {
                    EqualityUtil.throwUninitialized("analyticsTracker");
                    throw null;
                }
                analytics.track(new FeatureShownEvent(Feature.COMMENTS));
            }
        }
        // Requires rendered comments, a container that is both partly on screen and shown in the
        // hierarchy, and the logged-in value true.
        if (hasComments && ((DetailViews) getBinding()).commentsContainer.getGlobalVisibleRect(rect)
                && ((DetailViews) getBinding()).commentsContainer.isShown()
                && (Boolean) getViewModel().getLoggedInFlow().getValue()) {
            if (tracker.keys.add("comments_read")) {
                AnalyticsTracker analytics = analyticsTracker;
                if (analytics == null) {
                    EqualityUtil.throwUninitialized("analyticsTracker");
                    throw null;
                }
                analytics.track(new FeatureUsedEvent(FeatureAction.COMMENTS_READ));
            }
        }
    }

    /**
     * Rebuilds the comment rows in the container while reusing existing row views: views still
     * attached are grouped by row model, bindCommentTree binds each top-level comment starting at
     * level 0 and collects the bound rows, and surplus children are removed.
     */
    public final void renderComments(List list) {
        CommentViewBinder commentRenderer = getFlowLayout();
        SmileMode direction = layoutDirection;
        ViewGroup container = commentRenderer.container;
        // Rows rendered under a different mode are cleared first, so none of them is reused with
        // the wrong mode.
        if (commentRenderer.renderedState != direction) {
            commentRenderer.clear();
        }
        // Collect the rows still attached to the container so they can be reused.
        LinkedHashMap recycledViews = new LinkedHashMap<>();
        // Only views still attached to this container are reusable; equal row models share one
        // deque, so duplicates are reused in their original order.
        for (PageParserEntry entry : (List<PageParserEntry>) commentRenderer.comments) {
            CommentRow row = (CommentRow) entry.getFirst();
            View rowView = (View) entry.getSecond();
            if (rowView.getParent() == container) {
                Object queue = recycledViews.get(row);
                if (queue == null) {
                    queue = new GrowableDeque();
                    recycledViews.put(row, queue);
                }
                ((GrowableDeque) queue).addLast(rowView);
            }
        }
        // Filled by bindCommentTree with the rows bound in this pass; it replaces the renderer's
        // list below.
        ArrayList boundRows = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            CommentViewBinder.bindCommentTree(recycledViews, commentRenderer, direction, boundRows, (Comment) list.get(i), 0);
        }
        // Trims leftover views past the bound count: with 7 children and 5 bound rows,
        // removeViews(5, 2) drops the last two.
        if (container.getChildCount() > boundRows.size()) {
            container.removeViews(boundRows.size(), container.getChildCount() - boundRows.size());
        }
        // Stored with the mode so the next call can decide whether the rows may be reused.
        commentRenderer.comments = boundRows;
        commentRenderer.renderedState = direction;
        // An empty list makes hasComments false, which stops the "comments_read" event.
        hasComments = !list.isEmpty();
        ((DetailViews) getBinding()).commentsContainer.post(new ActivityRunnable(17, this));
    }

    /**
     * false locks the comments area: the premium message and button appear, tabs and composer
     * hide, and every comment view is hidden and cleared; true removes the prompt and renders the
     * view model's current comments state.
     */
    public final void setContentVisible(boolean visible) {
        TextView premiumMessage = ((DetailViews) getBinding()).commentsPremiumMessage;
        boolean locked = !visible;
        // Premium message and button are shown exactly when the content is not, so only one of the
        // two areas is visible at a time.
        ViewHelpers.setVisible(premiumMessage, locked);
        ViewHelpers.setVisible(((DetailViews) getBinding()).commentsPremiumButton, locked);
        ((DetailViews) getBinding()).commentsPremiumButton.post(new ActivityRunnable(17, this));
        ViewHelpers.setVisible(((DetailViews) getBinding()).commentsTabsGroup, visible);
        ViewHelpers.setVisible(((DetailViews) getBinding()).commentComposer.container, visible);
        // The comments card itself stays visible while locked so the premium prompt inside it can
        // be seen.
        if (!visible) {
            ((DetailViews) getBinding()).detailCommentsCard.setVisibility(View.VISIBLE);
            hasContent = false;
            ((DetailViews) getBinding()).commentsProgress.setVisibility(View.GONE);
            ((DetailViews) getBinding()).commentsEmptyText.setVisibility(View.GONE);
            ((DetailViews) getBinding()).commentsContainer.setVisibility(View.GONE);
            // Cleared so no rows from an earlier, unlocked state stay behind for reuse.
            getFlowLayout().clear();
            ((DetailViews) getBinding()).commentsLoadMoreButton.setVisibility(View.GONE);
            return;
        }
        // renderCommentsState calls back into this method with false when logged out; the false
        // branch returns before rendering, so the two methods never recurse more than once.
        renderCommentsState((CommentsState) getViewModel().getComments().getValue());
    }

    /**
     * Maps a CommentsState onto the comments views and then checks whether a pending scroll can
     * now run; while logged out it only locks the area.
     */
    public final void renderCommentsState(CommentsState state) {
        boolean commentsEnabled = (Boolean) getViewModel().getLoggedInFlow().getValue();
        if (!commentsEnabled) {
            setContentVisible(false);
            return;
        }
        boolean hidden = state instanceof CommentsHidden;
        // Loaded, empty-tab and error states count as content: for example TabErrorState gives
        // true, while CommentsLoading gives false.
        hasContent = !hidden && !(state instanceof CommentsLoading);
        // Only the hidden state removes the whole card; every other state keeps it on screen.
        ViewHelpers.setVisible(((DetailViews) getBinding()).detailCommentsCard, !hidden);
        ViewHelpers.setVisible(((DetailViews) getBinding()).commentsProgress, state instanceof CommentsLoading);
        LinearLayout commentsContainer = ((DetailViews) getBinding()).commentsContainer;
        boolean loaded = state instanceof CommentsLoaded;
        ViewHelpers.setVisible(commentsContainer, loaded);
        TextView emptyText = ((DetailViews) getBinding()).commentsEmptyText;
        boolean empty = state instanceof EmptyTabState;
        // The empty text serves both the empty tab and the error state, with its wording set in
        // the branches below.
        ViewHelpers.setVisible(emptyText, empty || state instanceof TabErrorState);
        // && binds tighter than ||: the button shows for a loaded page that has a next page, or
        // for an error where it becomes the retry button; the cast runs only after loaded is
        // checked.
        ViewHelpers.setVisible(((DetailViews) getBinding()).commentsLoadMoreButton,
                loaded && ((CommentsLoaded) state).nextPage != null || state instanceof TabErrorState);
        // Hidden and loading are singletons compared by equality; both clear the rendered rows so
        // none of them reappear.
        if (EqualityUtil.areEqual(state, CommentsHidden.INSTANCE)) {
            ((DetailViews) getBinding()).commentsEmptyText.setVisibility(View.GONE);
            ((DetailViews) getBinding()).commentsLoadMoreButton.setVisibility(View.GONE);
            getFlowLayout().clear();
        } else if (EqualityUtil.areEqual(state, CommentsLoading.INSTANCE)) {
            ((DetailViews) getBinding()).commentsEmptyText.setVisibility(View.GONE);
            ((DetailViews) getBinding()).commentsLoadMoreButton.setVisibility(View.GONE);
            getFlowLayout().clear();
        } else if (empty) {
            syncCommentsTab(((EmptyTabState) state).tab);
            ((DetailViews) getBinding()).commentsEmptyText
                    .setText(getString(com.teltano.povarenok.R.string.comments_empty));
            getFlowLayout().clear();
        } else if (state instanceof TabErrorState) {
            syncCommentsTab(((TabErrorState) state).tab);
            ((DetailViews) getBinding()).commentsEmptyText
                    .setText(getString(com.teltano.povarenok.R.string.comments_error));
            ((DetailViews) getBinding()).commentsLoadMoreButton
                    .setText(getString(com.teltano.povarenok.R.string.comments_retry));
            getFlowLayout().clear();
        } else {
            // Any state type other than the five handled here throws instead of leaving the views
            // half updated.
            if (!loaded) {
                ExceptionUtils.throwUnsupported();
                return;
            }
            CommentsLoaded contentState = (CommentsLoaded) state;
            syncCommentsTab(contentState.tab);
            ((DetailViews) getBinding()).commentsLoadMoreButton
                    .setText(getString(com.teltano.povarenok.R.string.comments_load_more));
            // The load-more label is restored here because an earlier error state may have changed
            // it to retry.
            renderComments(contentState.comments);
        }
        // Runs after every render so a pending jump to the comments happens as soon as content is
        // shown.
        expandCommentsIfReady();
    }

    /**
     * Chooses the composer hint and whether the review panel shows: the panel appears only on the
     * RATE tab when isVisible is false and there is no existing rating.
     */
    public final void updateComposerHint(CommentsTab tab, boolean isVisible, boolean hasRating) {
        CommentComposerViews composerBinding = ((DetailViews) getBinding()).commentComposer;
        boolean ratingVisible = tab == CommentsTab.RATE && !isVisible && !hasRating;
        ViewHelpers.setVisible(composerBinding.composerReviewPanel, ratingVisible);
        int resId;
        // An existing rating switches the hint to the edit hint whatever the tab; otherwise
        // ordinal 0 gives the general hint, 1 the question hint, 2 the review hint, and any other
        // ordinal throws.
        if (hasRating) {
            resId = com.teltano.povarenok.R.string.comment_edit_hint;
        } else {
            int ordinal = tab.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        ExceptionUtils.throwUnsupported();
                        return;
                    }
                    resId = com.teltano.povarenok.R.string.comment_composer_review_hint;
                } else {
                    resId = com.teltano.povarenok.R.string.comment_composer_question_hint;
                }
            } else {
                resId = com.teltano.povarenok.R.string.comment_composer_hint;
            }
        }
        composerBinding.composerInputLayout.setHint(getString(resId));
    }

    /**
     * Fills the recipe views from one RecipeDetail: title, description, image, video, the
     * registry's blocks and similar recipes, then applies the Settings toggles and resumes a
     * pending save.
     */
    public final void bindRecipe(RecipeDetail item) {
        recipe = item;
        recipeTitle = item.getTitle();
        ((DetailViews) getBinding()).detailTitle.setText(item.getTitle());

        RichText richDesc = item.getRichDescription();
        boolean hasDescription;
        // The card shows when a rich description has content or, failing that, when the plain
        // description is non-blank; for example a null rich description with "  " as text hides
        // it.
        if (richDesc == null || richDesc.isEmpty()) {
            String desc = item.getDescription();
            hasDescription = desc != null && !TextUtils2.isBlank(desc);
        } else {
            hasDescription = true;
        }
        ViewHelpers.setVisible(((DetailViews) getBinding()).detailDescriptionCard, hasDescription);
        TextView descriptionView = ((DetailViews) getBinding()).detailDescription;
        RichText richText = item.getRichDescription();
        CharSequence descriptionText;
        // A non-null rich description is rendered through the smiley builder even when it is
        // empty; otherwise the plain text is used, with "" for null.
        if (richText != null) {
            descriptionText = ((SmileyTextBuilder) smileyTextBuilder.getValue())
                    .buildSpannable(richText, layoutDirection, ((DetailViews) getBinding()).detailDescription);
        } else {
            descriptionText = item.getDescription();
            if (descriptionText == null) {
                descriptionText = "";
            }
        }
        descriptionView.setText(descriptionText);

        String imageUrl = item.getImageUrl();
        // A null or blank URL hides the image card and skips loading.
        boolean noImage = imageUrl == null || TextUtils2.isBlank(imageUrl);
        ViewHelpers.setVisible(((DetailViews) getBinding()).detailImageCard, !noImage);
        if (!noImage) {
            FlowKt2.loadImage(((DetailViews) getBinding()).detailImage, item.getImageUrl());
        }

        String videoUrl = item.getVideoUrl();
        // A blank video URL is treated as absent.
        if (videoUrl == null || TextUtils2.isBlank(videoUrl)) {
            videoUrl = null;
        }
        ViewHelpers.setVisible(((DetailViews) getBinding()).detailVideoCard, videoUrl != null);
        // The listener is cleared when there is no video so a previously bound recipe's link
        // cannot stay attached to the button.
        if (videoUrl != null) {
            ((DetailViews) getBinding()).videoButton.setOnClickListener(new OpenUrlClickListener(1, this, videoUrl));
        } else {
            ((DetailViews) getBinding()).videoButton.setOnClickListener(null);
        }

        // Collects what the blocks need to bind: this activity, the views, an inflater, the
        // current text scale, the layout mode and three action callbacks for this recipe.
        BindingContext context = new BindingContext(this, (DetailViews) getBinding(),
                Objects.requireNonNull(LayoutInflater.from(this)),
                ((Number) getViewModel().getTextScale().getValue()).floatValue(), layoutDirection,
                new RecipeDetailActions(this, 4), new RemoveFromCookbookAction(this, item, 0),
                new RemoveFromCookbookAction(this, item, 1), 32);
        DetailBlockRegistry blocks = (DetailBlockRegistry) blockRegistry.getValue();
        // A block binds only when it applies to this recipe; blocks that do not apply are not
        // touched by this call.
        for (DetailBlock block : (List<DetailBlock>) blocks.blocks) {
            if (block.isApplicable(item)) {
                block.bind(item, context);
            }
        }
        SimilarRecipesAdapter adapter = similarAdapter;
        if (adapter == null) {
            EqualityUtil.throwUninitialized("similarAdapter");
            throw null;
        }
        adapter.submitItems(item.getSimilar());
        // The similar recipes block is hidden when the list is empty.
        ViewHelpers.setVisible(((DetailViews) getBinding()).similarRecipesBlock, !item.getSimilar().isEmpty());
        // Runs after the blocks bind, so any visibility they set is overridden for sections
        // switched off in Settings.
        applyBlockToggles();
        // Last, because it needs recipe to be set by this call.
        resumePendingSave();
    }

    /**
     * Needs all three flags; clearing pendingScrollToComments first means the expand and scroll
     * happen once even though every render calls this.
     */
    public final void expandCommentsIfReady() {
        if (pendingScrollToComments && commentsLaidOut && hasContent) {
            pendingScrollToComments = false;
            ExpandableSectionView commentsCard = ((DetailViews) getBinding()).detailCommentsCard;
            int defaultValue = ExpandableSectionView.DEFAULT_VALUE;
            commentsCard.setExpanded(true, false);
            ScrollView scrollView = ((DetailViews) getBinding()).detailScroll;
            // The scroll is handed to PreDrawHelper with the scroll view rather than done at once,
            // since the card has only just been expanded.
            PreDrawHelper.add(scrollView, new ScrollToCommentsRunnable(scrollView, this, 0));
        }
    }

    /**
     * A recipe without an id cannot be saved, so the user sees a short toast; otherwise the save
     * dialog runs in a lifecycle-scoped coroutine.
     */
    public final void saveToCookbook(RecipeDetail item) {
        if (item.getId() == null) {
            Toast.makeText(this, com.teltano.povarenok.R.string.detail_recipe_id_missing, 0).show();
            return;
        }
        CoroutineUtils.launch(Singletons.lifecycleScope(this), null, null,
                new AddToCookbookDialogCoroutine(this, item, null), 3);
    }

    /**
     * Shows the login dialog with the stored username filled in and the given string resource as
     * its title.
     */
    public final void showLoginDialog(int message) {
        // A dialog already present under the tag blocks a second one, so repeated taps open one
        // dialog.
        if (getSupportFragmentManager().findFragmentByTag("login_dialog") != null) {
            return;
        }
        SessionRepository repository = getViewModel().getSettingsRepository().getSession();
        // The session is initialized before the username is read from it.
        repository.ensureInitialized();
        String username = repository.getUsername();
        LoginDialogFragment dialog = new LoginDialogFragment();
        Bundle args = new Bundle();
        args.putString("username", username);
        args.putInt("title_res", message);
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "login_dialog");
    }

    /**
     * Brings the tab buttons and composer hint in line with the tab carried by the comments state:
     * ordinal 0 maps to All, 1 to Questions, 2 to Reviews, and any other ordinal throws.
     */
    public final void syncCommentsTab(CommentsTab tab) {
        int tabOrdinal = tab.ordinal();
        int buttonId;
        if (tabOrdinal != 0) {
            if (tabOrdinal != 1) {
                if (tabOrdinal != 2) {
                    ExceptionUtils.throwUnsupported();
                    return;
                }
                buttonId = com.teltano.povarenok.R.id.commentsTabReviews;
            } else {
                buttonId = com.teltano.povarenok.R.id.commentsTabQuestions;
            }
        } else {
            buttonId = com.teltano.povarenok.R.id.commentsTabAll;
        }
        // The group is checked only when the selection differs, so an already matching state does
        // not re-check the button.
        if (((DetailViews) getBinding()).commentsTabsGroup.getCheckedButtonId() != buttonId) {
            ((DetailViews) getBinding()).commentsTabsGroup.check(buttonId);
        }
        ReviewState ratingValue = (ReviewState) getViewModel().getReviewState().getValue();
        // Only a ReviewLoaded state with a non-null review counts as an existing rating; every
        // other review state counts as none.
        ReviewLoaded rating = ratingValue instanceof ReviewLoaded ? (ReviewLoaded) ratingValue : null;
        UserReview review = rating != null ? rating.review : null;
        boolean hasRating = review != null;
        // isVisible is passed as false, so the review panel follows only the tab and whether a
        // rating exists.
        updateComposerHint(tab, false, hasRating);
    }

    @Override
    public final Object generatedComponent() {
        // Delegates to the lazily created component manager.
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelFactory getDefaultViewModelProviderFactory() {
        // Wraps the base class's default factory so view models created through this activity go
        // through Singletons.wrapFactory.
        return Singletons.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // On a first launch the bundle is null, so the flag stays null and setupViews falls back
        // to the intent extra.
        savedScrollToComments = bundle != null
                ? Boolean.valueOf(bundle.getBoolean("pending_scroll_to_comments"))
                : null;
        // The flag is read before creation continues so it is available to setupViews.
        performCreate(bundle);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.teltano.povarenok.R.menu.menu_recipe_detail, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The component manager is told after super.onDestroy has run.
        getComponentManager().onHostDestroyed();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Share sends the recipe URL as plain text through a chooser, with the title as subject.
        if (item.getItemId() == com.teltano.povarenok.R.id.action_share) {
            // Rewrites the recipe link host before sharing.
            String shareText = TextReplacer.replace(getViewModel().extraUrl, "www.povarenok.ru", "share.example", false);
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", shareText);
            intent.putExtra("android.intent.extra.SUBJECT", recipeTitle);
            startActivity(Intent.createChooser(intent, getString(com.teltano.povarenok.R.string.action_share)));
            return true;
        }
        // Other menu items go to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        // Stop keeping the screen on.
        getWindow().clearFlags(128);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Keep the screen on while the recipe is shown.
        getWindow().addFlags(128);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored so onCreate can tell a recreated screen whether the jump to the comments is still
        // owed.
        outState.putBoolean("pending_scroll_to_comments", pendingScrollToComments);
    }

    @Override
    public final ScrollView getScrollView() {
        // Supplies the base class with this screen's scroll view.
        return ((DetailViews) getBinding()).detailScroll;
    }

    @Override
    public final MaterialToolbar getToolbar() {
        // Supplies the base class with this screen's toolbar.
        return ((DetailViews) getBinding()).detailToolbar;
    }

    /**
     * Inflates the detail layout and looks up each required view in a fixed order; before each
     * lookup the id is recorded, so a failure reports the resource name of the first view not
     * found.
     */
    @Override
    public final ViewBindingBase inflateBinding(LayoutInflater inflater) {
        // Inflated without a parent, so the root's own layout parameters are not applied here.
        View root = inflater.inflate(com.teltano.povarenok.R.layout.activity_recipe_detail, null, false);
        // Starts at the first lookup so a missing first view is reported under its own id.
        int missingId = com.teltano.povarenok.R.id.authorNotesContainer;
        LinearLayout authorNotesContainer = (LinearLayout) ElementSelector.find(root, com.teltano.povarenok.R.id.authorNotesContainer);
        if (authorNotesContainer != null) {
            missingId = com.teltano.povarenok.R.id.commentComposer;
            // The composer's children are looked up inside the composer view, not the root.
            View commentComposer = ElementSelector.find(root, com.teltano.povarenok.R.id.commentComposer);
            if (commentComposer != null) {
                // A separate id is tracked for composer children because their failure is reported
                // through the composer's resources.
                int composerMissingId = com.teltano.povarenok.R.id.composerAuthPanel;
                LinearLayout composerAuthPanel = (LinearLayout) ElementSelector.find(commentComposer,
                        com.teltano.povarenok.R.id.composerAuthPanel);
                if (composerAuthPanel != null) {
                composerMissingId = com.teltano.povarenok.R.id.composerCancelReply;
                MaterialButton composerCancelReply = (MaterialButton) ElementSelector.find(commentComposer,
                        com.teltano.povarenok.R.id.composerCancelReply);
                if (composerCancelReply != null) {
                composerMissingId = com.teltano.povarenok.R.id.composerClearPhotos;
                MaterialButton composerClearPhotos = (MaterialButton) ElementSelector.find(commentComposer,
                        com.teltano.povarenok.R.id.composerClearPhotos);
                if (composerClearPhotos != null) {
                composerMissingId = com.teltano.povarenok.R.id.composerError;
                TextView composerError = (TextView) ElementSelector.find(commentComposer,
                        com.teltano.povarenok.R.id.composerError);
                if (composerError != null) {
                composerMissingId = com.teltano.povarenok.R.id.composerInput;
                CommentEditText composerInput = (CommentEditText) ElementSelector.find(commentComposer,
                        com.teltano.povarenok.R.id.composerInput);
                if (composerInput != null) {
                composerMissingId = com.teltano.povarenok.R.id.composerInputLayout;
                TextInputLayout composerInputLayout = (TextInputLayout) ElementSelector.find(commentComposer,
                        com.teltano.povarenok.R.id.composerInputLayout);
                if (composerInputLayout != null) {
                composerMissingId = com.teltano.povarenok.R.id.composerLoginButton;
                MaterialButton composerLoginButton = (MaterialButton) ElementSelector.find(commentComposer,
                        com.teltano.povarenok.R.id.composerLoginButton);
                if (composerLoginButton != null) {
                composerMissingId = com.teltano.povarenok.R.id.composerOpenWebButton;
                MaterialButton composerOpenWebButton = (MaterialButton) ElementSelector.find(commentComposer,
                        com.teltano.povarenok.R.id.composerOpenWebButton);
                if (composerOpenWebButton != null) {
                composerMissingId = com.teltano.povarenok.R.id.composerPhotoCount;
                TextView composerPhotoCount = (TextView) ElementSelector.find(commentComposer,
                        com.teltano.povarenok.R.id.composerPhotoCount);
                if (composerPhotoCount != null) {
                composerMissingId = com.teltano.povarenok.R.id.composerPhotoPreviewScroll;
                HorizontalScrollView composerPhotoPreviewScroll = (HorizontalScrollView) ElementSelector.find(
                        commentComposer, com.teltano.povarenok.R.id.composerPhotoPreviewScroll);
                if (composerPhotoPreviewScroll != null) {
                composerMissingId = com.teltano.povarenok.R.id.composerPhotoPreviews;
                LinearLayout composerPhotoPreviews = (LinearLayout) ElementSelector.find(commentComposer,
                        com.teltano.povarenok.R.id.composerPhotoPreviews);
                if (composerPhotoPreviews != null) {
                composerMissingId = com.teltano.povarenok.R.id.composerProgress;
                ProgressBar composerProgress = (ProgressBar) ElementSelector.find(commentComposer,
                        com.teltano.povarenok.R.id.composerProgress);
                if (composerProgress != null) {
                composerMissingId = com.teltano.povarenok.R.id.composerRating1;
                // The rating buttons are only checked for existence; they are not kept in the
                // composer bundle.
                if ((MaterialButton) ElementSelector.find(commentComposer,
                        com.teltano.povarenok.R.id.composerRating1) != null) {
                composerMissingId = com.teltano.povarenok.R.id.composerRating2;
                if ((MaterialButton) ElementSelector.find(commentComposer,
                        com.teltano.povarenok.R.id.composerRating2) != null) {
                composerMissingId = com.teltano.povarenok.R.id.composerRating3;
                if ((MaterialButton) ElementSelector.find(commentComposer,
                        com.teltano.povarenok.R.id.composerRating3) != null) {
                composerMissingId = com.teltano.povarenok.R.id.composerRating4;
                if ((MaterialButton) ElementSelector.find(commentComposer,
                        com.teltano.povarenok.R.id.composerRating4) != null) {
                composerMissingId = com.teltano.povarenok.R.id.composerRating5;
                if ((MaterialButton) ElementSelector.find(commentComposer,
                        com.teltano.povarenok.R.id.composerRating5) != null) {
                composerMissingId = com.teltano.povarenok.R.id.composerRatingGroup;
                MaterialButtonToggleGroup composerRatingGroup = (MaterialButtonToggleGroup) ElementSelector.find(
                        commentComposer, com.teltano.povarenok.R.id.composerRatingGroup);
                if (composerRatingGroup != null) {
                composerMissingId = com.teltano.povarenok.R.id.composerReplyPanel;
                LinearLayout composerReplyPanel = (LinearLayout) ElementSelector.find(commentComposer,
                        com.teltano.povarenok.R.id.composerReplyPanel);
                if (composerReplyPanel != null) {
                composerMissingId = com.teltano.povarenok.R.id.composerReplyTarget;
                TextView composerReplyTarget = (TextView) ElementSelector.find(commentComposer,
                        com.teltano.povarenok.R.id.composerReplyTarget);
                if (composerReplyTarget != null) {
                composerMissingId = com.teltano.povarenok.R.id.composerReviewPanel;
                LinearLayout composerReviewPanel = (LinearLayout) ElementSelector.find(commentComposer,
                        com.teltano.povarenok.R.id.composerReviewPanel);
                if (composerReviewPanel != null) {
                composerMissingId = com.teltano.povarenok.R.id.composerSelectPhotos;
                MaterialButton composerSelectPhotos = (MaterialButton) ElementSelector.find(commentComposer,
                        com.teltano.povarenok.R.id.composerSelectPhotos);
                if (composerSelectPhotos != null) {
                composerMissingId = com.teltano.povarenok.R.id.composerSubmit;
                MaterialButton composerSubmit = (MaterialButton) ElementSelector.find(commentComposer,
                        com.teltano.povarenok.R.id.composerSubmit);
                if (composerSubmit != null) {
                // Built once all composer children are found; the composer root is kept as a
                // LinearLayout.
                CommentComposerViews composerViews = new CommentComposerViews((LinearLayout) commentComposer,
                        composerAuthPanel, composerCancelReply, composerClearPhotos, composerError, composerInput,
                        composerInputLayout, composerLoginButton, composerOpenWebButton, composerPhotoCount,
                        composerPhotoPreviewScroll, composerPhotoPreviews, composerProgress, composerRatingGroup,
                        composerReplyPanel, composerReplyTarget, composerReviewPanel, composerSelectPhotos,
                        composerSubmit);
                // Lookups now continue in the root, so failures from here on use missingId again.
                missingId = com.teltano.povarenok.R.id.commentsContainer;
                LinearLayout commentsContainer = (LinearLayout) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.commentsContainer);
                if (commentsContainer != null) {
                missingId = com.teltano.povarenok.R.id.commentsEmptyText;
                TextView commentsEmptyText = (TextView) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.commentsEmptyText);
                if (commentsEmptyText != null) {
                missingId = com.teltano.povarenok.R.id.commentsLoadMoreButton;
                MaterialButton commentsLoadMoreButton = (MaterialButton) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.commentsLoadMoreButton);
                if (commentsLoadMoreButton != null) {
                missingId = com.teltano.povarenok.R.id.commentsPremiumButton;
                MaterialButton commentsPremiumButton = (MaterialButton) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.commentsPremiumButton);
                if (commentsPremiumButton != null) {
                missingId = com.teltano.povarenok.R.id.commentsPremiumMessage;
                TextView commentsPremiumMessage = (TextView) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.commentsPremiumMessage);
                if (commentsPremiumMessage != null) {
                missingId = com.teltano.povarenok.R.id.commentsProgress;
                ProgressBar commentsProgress = (ProgressBar) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.commentsProgress);
                if (commentsProgress != null) {
                missingId = com.teltano.povarenok.R.id.commentsTabAll;
                // The tab buttons are required to exist but only the group is kept.
                if ((MaterialButton) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.commentsTabAll) != null) {
                missingId = com.teltano.povarenok.R.id.commentsTabQuestions;
                if ((MaterialButton) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.commentsTabQuestions) != null) {
                missingId = com.teltano.povarenok.R.id.commentsTabReviews;
                if ((MaterialButton) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.commentsTabReviews) != null) {
                missingId = com.teltano.povarenok.R.id.commentsTabsGroup;
                MaterialButtonToggleGroup commentsTabsGroup = (MaterialButtonToggleGroup) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.commentsTabsGroup);
                if (commentsTabsGroup != null) {
                missingId = com.teltano.povarenok.R.id.cookingTime;
                TextView cookingTime = (TextView) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.cookingTime);
                if (cookingTime != null) {
                missingId = com.teltano.povarenok.R.id.detailAuthorNotesCard;
                ExpandableSectionView detailAuthorNotesCard = (ExpandableSectionView) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.detailAuthorNotesCard);
                if (detailAuthorNotesCard != null) {
                missingId = com.teltano.povarenok.R.id.detailCommentsCard;
                ExpandableSectionView detailCommentsCard = (ExpandableSectionView) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.detailCommentsCard);
                if (detailCommentsCard != null) {
                missingId = com.teltano.povarenok.R.id.detailContent;
                LinearLayout detailContent = (LinearLayout) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.detailContent);
                if (detailContent != null) {
                missingId = com.teltano.povarenok.R.id.detailDescription;
                TextView detailDescription = (TextView) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.detailDescription);
                if (detailDescription != null) {
                missingId = com.teltano.povarenok.R.id.detailDescriptionCard;
                ExpandableSectionView detailDescriptionCard = (ExpandableSectionView) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.detailDescriptionCard);
                if (detailDescriptionCard != null) {
                missingId = com.teltano.povarenok.R.id.detailImage;
                ImageView detailImage = (ImageView) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.detailImage);
                if (detailImage != null) {
                missingId = com.teltano.povarenok.R.id.detailImageCard;
                ExpandableSectionView detailImageCard = (ExpandableSectionView) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.detailImageCard);
                if (detailImageCard != null) {
                missingId = com.teltano.povarenok.R.id.detailInfoCard;
                ExpandableSectionView detailInfoCard = (ExpandableSectionView) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.detailInfoCard);
                if (detailInfoCard != null) {
                missingId = com.teltano.povarenok.R.id.detailIngredientsCard;
                ExpandableSectionView detailIngredientsCard = (ExpandableSectionView) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.detailIngredientsCard);
                if (detailIngredientsCard != null) {
                missingId = com.teltano.povarenok.R.id.detailNutritionCard;
                ExpandableSectionView detailNutritionCard = (ExpandableSectionView) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.detailNutritionCard);
                if (detailNutritionCard != null) {
                missingId = com.teltano.povarenok.R.id.detailProgress;
                ProgressBar detailProgress = (ProgressBar) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.detailProgress);
                if (detailProgress != null) {
                missingId = com.teltano.povarenok.R.id.detailPurposes;
                TextView detailPurposes = (TextView) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.detailPurposes);
                if (detailPurposes != null) {
                missingId = com.teltano.povarenok.R.id.detailRetryButton;
                MaterialButton detailRetryButton = (MaterialButton) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.detailRetryButton);
                if (detailRetryButton != null) {
                missingId = com.teltano.povarenok.R.id.detailScroll;
                ScrollView detailScroll = (ScrollView) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.detailScroll);
                if (detailScroll != null) {
                missingId = com.teltano.povarenok.R.id.detailStatus;
                TextView detailStatus = (TextView) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.detailStatus);
                if (detailStatus != null) {
                missingId = com.teltano.povarenok.R.id.detailStatusContainer;
                LinearLayout detailStatusContainer = (LinearLayout) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.detailStatusContainer);
                if (detailStatusContainer != null) {
                missingId = com.teltano.povarenok.R.id.detailStepsCard;
                ExpandableSectionView detailStepsCard = (ExpandableSectionView) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.detailStepsCard);
                if (detailStepsCard != null) {
                missingId = com.teltano.povarenok.R.id.detailTags;
                TextView detailTags = (TextView) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.detailTags);
                if (detailTags != null) {
                missingId = com.teltano.povarenok.R.id.detailTagsCard;
                ExpandableSectionView detailTagsCard = (ExpandableSectionView) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.detailTagsCard);
                if (detailTagsCard != null) {
                missingId = com.teltano.povarenok.R.id.detailTastes;
                TextView detailTastes = (TextView) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.detailTastes);
                if (detailTastes != null) {
                missingId = com.teltano.povarenok.R.id.detailTitle;
                TextView detailTitle = (TextView) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.detailTitle);
                if (detailTitle != null) {
                missingId = com.teltano.povarenok.R.id.detailTitleCard;
                // The title card must exist but is not kept in the view holder.
                if ((MaterialCardView) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.detailTitleCard) != null) {
                missingId = com.teltano.povarenok.R.id.detailToolbar;
                MaterialToolbar detailToolbar = (MaterialToolbar) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.detailToolbar);
                if (detailToolbar != null) {
                missingId = com.teltano.povarenok.R.id.detailVideoCard;
                ExpandableSectionView detailVideoCard = (ExpandableSectionView) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.detailVideoCard);
                if (detailVideoCard != null) {
                missingId = com.teltano.povarenok.R.id.infoAuthor;
                TextView infoAuthor = (TextView) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.infoAuthor);
                if (infoAuthor != null) {
                missingId = com.teltano.povarenok.R.id.infoAuthorMore;
                TextView infoAuthorMore = (TextView) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.infoAuthorMore);
                if (infoAuthorMore != null) {
                missingId = com.teltano.povarenok.R.id.infoCategory;
                TextView infoCategory = (TextView) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.infoCategory);
                if (infoCategory != null) {
                missingId = com.teltano.povarenok.R.id.infoCuisine;
                TextView infoCuisine = (TextView) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.infoCuisine);
                if (infoCuisine != null) {
                missingId = com.teltano.povarenok.R.id.infoDate;
                TextView infoDate = (TextView) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.infoDate);
                if (infoDate != null) {
                missingId = com.teltano.povarenok.R.id.ingredientScaleCustom;
                // The scale buttons are only checked for existence; the controller works through
                // the group kept below.
                if ((MaterialButton) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.ingredientScaleCustom) != null) {
                missingId = com.teltano.povarenok.R.id.ingredientScaleDouble;
                if ((MaterialButton) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.ingredientScaleDouble) != null) {
                missingId = com.teltano.povarenok.R.id.ingredientScaleGroup;
                MaterialButtonToggleGroup ingredientScaleGroup = (MaterialButtonToggleGroup) ElementSelector.find(
                        root, com.teltano.povarenok.R.id.ingredientScaleGroup);
                if (ingredientScaleGroup != null) {
                missingId = com.teltano.povarenok.R.id.ingredientScaleHalf;
                if ((MaterialButton) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.ingredientScaleHalf) != null) {
                missingId = com.teltano.povarenok.R.id.ingredientScaleOriginal;
                if ((MaterialButton) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.ingredientScaleOriginal) != null) {
                missingId = com.teltano.povarenok.R.id.ingredientsContainer;
                LinearLayout ingredientsContainer = (LinearLayout) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.ingredientsContainer);
                if (ingredientsContainer != null) {
                missingId = com.teltano.povarenok.R.id.nutritionContainer;
                LinearLayout nutritionContainer = (LinearLayout) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.nutritionContainer);
                if (nutritionContainer != null) {
                missingId = com.teltano.povarenok.R.id.saveButton;
                MaterialButton saveButton = (MaterialButton) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.saveButton);
                if (saveButton != null) {
                missingId = com.teltano.povarenok.R.id.servings;
                TextView servings = (TextView) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.servings);
                if (servings != null) {
                missingId = com.teltano.povarenok.R.id.similarRecipesBlock;
                ExpandableSectionView similarRecipesBlock = (ExpandableSectionView) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.similarRecipesBlock);
                if (similarRecipesBlock != null) {
                missingId = com.teltano.povarenok.R.id.similarRecycler;
                RecyclerView similarRecycler = (RecyclerView) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.similarRecycler);
                if (similarRecycler != null) {
                missingId = com.teltano.povarenok.R.id.stepsContainer;
                LinearLayout stepsContainer = (LinearLayout) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.stepsContainer);
                if (stepsContainer != null) {
                missingId = com.teltano.povarenok.R.id.videoButton;
                MaterialButton videoButton = (MaterialButton) ElementSelector.find(root,
                        com.teltano.povarenok.R.id.videoButton);
                if (videoButton != null) {
                // The root is cast to LinearLayout, so the layout's top-level view must be one.
                return new DetailViews((LinearLayout) root, authorNotesContainer, composerViews,
                        commentsContainer, commentsEmptyText, commentsLoadMoreButton, commentsPremiumButton,
                        commentsPremiumMessage, commentsProgress, commentsTabsGroup, cookingTime,
                        detailAuthorNotesCard, detailCommentsCard, detailContent, detailDescription,
                        detailDescriptionCard, detailImage, detailImageCard, detailInfoCard, detailIngredientsCard,
                        detailNutritionCard, detailProgress, detailPurposes, detailRetryButton, detailScroll,
                        detailStatus, detailStatusContainer, detailStepsCard, detailTags, detailTagsCard,
                        detailTastes, detailTitle, detailToolbar, detailVideoCard, infoAuthor, infoAuthorMore,
                        infoCategory, infoCuisine, infoDate, ingredientScaleGroup, ingredientsContainer,
                        nutritionContainer, saveButton, servings, similarRecipesBlock, similarRecycler,
                        stepsContainer, videoButton);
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
                // Reached when a root-level view after the composer is missing; getResourceName
                // gives the full package:type/entry name of that id.
                ExceptionUtils.throwNullPointer("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(missingId)));
                return null;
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
                }
                }
                }
                }
                }
                }
                }
                }
                }
                // Reached when a composer child is missing; the name is resolved through the
                // composer view's resources.
                ExceptionUtils.throwNullPointer("Missing required view with ID: "
                        .concat(commentComposer.getResources().getResourceName(composerMissingId)));
                return null;
            }
        }
        // Reached when the author notes container or the composer itself is missing.
        ExceptionUtils.throwNullPointer("Missing required view with ID: "
                .concat(root.getResources().getResourceName(missingId)));
        return null;
    }
}
