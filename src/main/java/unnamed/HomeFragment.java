package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.Job;

/**
 * Home screen. Shows the recipe list, a sort dropdown that works only for some source types, and a
 * status area used only while the list is empty.
 */
public final class HomeFragment extends xp0 implements it0 {
    public p93 componentContext;
    public volatile va componentManager;
    public InjectedService injectedService;
    public RecipeListAdapter adapter;
    public FragmentHomeBinding binding;
    public boolean sortInitialized;
    public HomeUiState lastLoadState;
    public Job loadingJob;
    public boolean isSlowLoading;
    public boolean disableGetContextFix = false;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public final ViewModelLazy viewModel;
    public final gu2 queryLazy;
    public final gu2 categoryIdLazy;
    public final gu2 sourceTypeLazy;

    /**
     * Stays null until a sort position is restored or known. It is written to saved state only
     * when it is non-null.
     */
    public Integer selectedSortPosition;

    public HomeFragment() {
        final OwnerProducer owner = new OwnerProducer(2, this);
        final OwnerProducer factory = new OwnerProducer(3, owner);
        final kotlin.Lazy vm = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, factory);
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ViewModelStream.class), new OwnerStateProducer(vm, 2), new FactoryProducer(2, this, vm), new OwnerStateProducer(vm, 3));
        this.queryLazy = new gu2(new HomeArgumentProvider(this, 0));
        this.categoryIdLazy = new gu2(new HomeArgumentProvider(this, 1));
        this.sourceTypeLazy = new gu2(new HomeArgumentProvider(this, 2));
    }

    @Override
    public final LayoutInflater A(final Bundle bundle) {
        final LayoutInflater inflater = super.A(bundle);
        // Every view inflated for this fragment gets a context built from the inflater and this
        // fragment, not the plain inflater context.
        return inflater.cloneInContext(new p93(inflater, this));
    }

    @Override
    public final void B(final Bundle outState) {
        // When no position is held, nothing is saved, so a later restore falls back to the
        // in-memory field.
        final Integer pos = this.selectedSortPosition;
        if (pos != null) {
            outState.putInt("selected_sort_position", pos);
        }
    }

    @Override
    public final void E(final View view, final Bundle savedInstanceState) {
        Integer restored = null;
        if (savedInstanceState != null) {
            // -1 marks a missing key. Any negative value falls back to the position the fragment
            // already holds, which may itself be null.
            final int saved = savedInstanceState.getInt("selected_sort_position", -1);
            restored = saved >= 0 ? saved : null;
            if (restored == null) restored = this.selectedSortPosition;
        } else {
            restored = this.selectedSortPosition;
        }

        this.selectedSortPosition = restored;

        this.adapter = new RecipeListAdapter(new AdapterCallback(this, 0), new AdapterCallback(this, 1));
        this.binding.homeRecyclerView.setLayoutManager(new LinearLayoutManager(K()));
        this.binding.homeRecyclerView.setAdapter(this.adapter);
        this.binding.homeSwipeRefresh.setColorSchemeColors(new int[]{ThemeUtils.resolveAttrColor(K(), com.teltano.povarenok.R.attr.povaColorPrimary)});
        this.binding.homeSwipeRefresh.setOnRefreshListener(new ServiceSwitchingDelegate(10, this));
        this.binding.homeRetryButton.setOnClickListener(new ClickDispatcher(9, this));
        // The bottom margin first seen is stored in a view tag. Later passes reuse that stored
        // value instead of re-reading the current layout params.
        final View buttonBar = this.binding.homeBottomBar;
        final Object tag = buttonBar.getTag(com.teltano.povarenok.R.id.tag_initial_margins);
        InitialMargins base = tag instanceof InitialMargins ? (InitialMargins) tag : null;
        if (base == null) {
            final ViewGroup.LayoutParams p = buttonBar.getLayoutParams();
            final ViewGroup.MarginLayoutParams mlp = p instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) p : null;
            // Layout params without margins count as a 0 bottom margin.
            base = new InitialMargins(mlp != null ? mlp.bottomMargin : 0);
            buttonBar.setTag(com.teltano.povarenok.R.id.tag_initial_margins, base);
        }

        final InitialMargins baseFinal = base;
        WindowInsetsHelper2.setOnApplyInsetsListener(buttonBar, new ServiceSwitchingDelegate(5, baseFinal));
        // Asks for an insets pass right away, so the listener just set runs without waiting for
        // the next system change.
        buttonBar.requestApplyInsets();

        final Context ctx = K();
        final String[] sortOptions = ctx.getResources().getStringArray(com.teltano.povarenok.R.array.sort_options);
        final SortAdapter sortAdapter = new SortAdapter(K(), mb.r0(sortOptions));

        this.binding.homeSortDropdown.setAdapter(sortAdapter);
        final SourceType sourceType = (SourceType) this.sourceTypeLazy.getValue();
        // Only cookbook, search and category sources can be sorted. Any other source gets a fixed
        // label, a disabled sort field and the raw query as its URL.
        final boolean isSortCapable = sourceType == SourceType.COOKBOOK || sourceType == SourceType.SEARCH || sourceType == SourceType.CATEGORY;

        if (isSortCapable) {
            final int selectedPosition;
            if (this.selectedSortPosition != null) {
                selectedPosition = this.selectedSortPosition;
            } else {
                // With nothing restored, cookbook starts at position 0 and search or category at
                // 1.
                selectedPosition = (SourceType) this.sourceTypeLazy.getValue() == SourceType.COOKBOOK ? 0 : 1;
            }

            // Only position 0 asks QueryBuilder for the sorted URL. Every other position passes
            // false.
            final boolean sort = selectedPosition == 0;
            // The restored position is used as an index without a bounds check. It must stay
            // within the sort_options array.
            this.binding.homeSortDropdown.setText(sortOptions[selectedPosition], false);
            final String url = QueryBuilder.build((String) this.categoryIdLazy.getValue(), (SourceType) this.sourceTypeLazy.getValue(), sort);
            ((ViewModelStream) this.viewModel.getValue()).urlState.k(null, url);
            // The flag is set and the listener attached only after the initial URL is pushed.
            this.sortInitialized = true;
            this.binding.homeSortDropdown.setOnItemClickListener(new SortItemClickListener(3, this));
        } else {
            this.binding.homeSortDropdown.setText(sortOptions[0], false);
            this.binding.homeSortLayout.setEnabled(false);
            final ViewModelStream model = (ViewModelStream) this.viewModel.getValue();
            final String url = (String) this.queryLazy.getValue();
            model.urlState.k(null, url);
        }

        // The three coroutines start last, once the adapter, the listeners and the initial URL are
        // in place.
        b70.s(c83.w(n()), null, null, new RefreshCheckoutCoroutine(this, null), 3);
        b70.s(c83.w(n()), null, null, new StateCollector(this, null), 3);
        b70.s(c83.w(n()), null, null, new ErrorCollectorCoroutine(this, null), 3);
    }

    /**
     * Builds the component context and reads disableGetContextFix once. Later calls keep the first
     * values.
     */
    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            final Context context = super.j();
            this.componentContext = new p93(context, this);
            this.disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.j());
        }
    }

    /**
     * u and v both call this. The flag makes sure the service is fetched only on the first call.
     */
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            this.injectedService = (InjectedService) ((FragmentComponentImpl) (HomeFragmentInjector) b()).singletonComponent.injectedServiceProvider.get();
        }
    }

    /**
     * The status area is used only when the list is empty. With items shown, loading appears as
     * the swipe-refresh spinner instead.
     */
    public final void renderState(final HomeUiState state) {
        this.lastLoadState = state;
        final FlaggedState loadState = state.loadState;
        final boolean shouldShowInitialLoading = loadState instanceof LoadingState && this.adapter.itemCount() == 0;
        // Any state other than initial loading cancels the pending slow-loading job and clears the
        // slow flag.
        if (!shouldShowInitialLoading) {
            final Job job = this.loadingJob;
            if (job != null) {
                job.j(null);
            }
            this.loadingJob = null;
            this.isSlowLoading = false;
        } else if (!this.isSlowLoading) {
            final Job job = this.loadingJob;
            // A new delayed job starts only when there is none or e() on the current one is false.
            // This keeps repeated loading states from stacking jobs.
            if (job == null || !job.e()) {
                this.loadingJob = b70.s(c83.w(n()), null, null, new DelayedAdapterUpdate(this, null), 3);
            }
        }

        this.binding.homeSwipeRefresh.setRefreshing(loadState instanceof LoadingState && this.adapter.itemCount() > 0);

        // A load error takes priority over a refresh error.
        final ErrorState errorState = loadState instanceof ErrorState
                ? (ErrorState) loadState
                : (state.refreshState instanceof ErrorState ? (ErrorState) state.refreshState : null);

        final boolean shouldShowInitialError = errorState != null && this.adapter.itemCount() == 0;
        final boolean shouldShowInitialEmpty = loadState instanceof NotLoading && this.adapter.itemCount() == 0;
        // The container appears for initial loading, error or empty states. During initial loading
        // the text appears only once isSlowLoading is set, while the progress bar shows the whole
        // time.
        final boolean shouldShowStatus = shouldShowInitialLoading && this.isSlowLoading || shouldShowInitialError || shouldShowInitialEmpty;
        this.binding.homeStatusContainer.setVisibility(!shouldShowInitialLoading && !shouldShowInitialError && !shouldShowInitialEmpty ? 8 : 0);
        this.binding.homeProgress.setVisibility(shouldShowInitialLoading ? 0 : 8);
        this.binding.homeStatus.setVisibility(shouldShowStatus ? 0 : 8);
        final String statusMessage;
        if (shouldShowInitialLoading && this.isSlowLoading) {
            statusMessage = m(com.teltano.povarenok.R.string.recipe_loading_slow);
        } else if (shouldShowInitialError) {
            // This branch cannot be reached, because shouldShowInitialError already requires a
            // non-null errorState.
            if (errorState == null) {
                Failures.illegalState("Required value was null.");
                return;
            }
            final Exception error = errorState.error;
            final ApiException apiException = error instanceof ApiException ? (ApiException) error : null;
            final ApiFailure failure = apiException != null ? apiException.getFailure() : null;
            // An error that is not an ApiException, or that carries no failure, maps to GENERIC.
            final ErrorKind kind = failure != null ? ee2.toErrorKind(failure) : ErrorKind.GENERIC;
            // The messages follow ErrorKind declaration order. Reordering that enum changes which
            // message each kind shows.
            switch (kind.ordinal()) {
                case 0:
                    statusMessage = m(com.teltano.povarenok.R.string.recipe_error_site_unavailable);
                    break;
                case 1:
                    statusMessage = m(com.teltano.povarenok.R.string.recipe_error_timeout);
                    break;
                case 2:
                    statusMessage = m(com.teltano.povarenok.R.string.home_error_network);
                    break;
                case 3:
                    statusMessage = m(com.teltano.povarenok.R.string.home_error_generic);
                    break;
                default:
                    Failures.noWhenBranch();
                    return;
            }
        } else if (shouldShowInitialEmpty) {
            statusMessage = m(com.teltano.povarenok.R.string.home_empty);
        } else {
            statusMessage = "";
        }

        this.binding.homeStatus.setText(statusMessage);
        // Retry is offered only for an error shown over an empty list.
        this.binding.homeRetryButton.setVisibility(shouldShowInitialError ? 0 : 8);
    }

    // Creates the component manager once, guarded by double-checked locking.
    @Override
    public final Object b() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new va(this);
                }
            }
        }
        // The field is volatile, so a thread that skips the lock still sees a fully built manager.
        return this.componentManager.b();
    }

    @Override
    public final ca3 d() {
        return c83.v(this, super.d());
    }

    @Override
    public final Context j() {
        // With no base context, this returns null unless disableGetContextFix is set. In that case
        // the wrapper is built from a null base.
        if (super.j() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final void u(final d7 host) {
        super.u(host);
        initializeComponentContext();
        inject();
    }

    @Override
    public final void v(final Activity activity) {
        H = true;
        final p93 context = this.componentContext;
        // Fails when the fragment is attached again to a different activity than its component
        // context wraps.
        ee2.n(context == null || va.c(context) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final View x(final LayoutInflater inflater, final ViewGroup group) {
        final View view = inflater.inflate(com.teltano.povarenok.R.layout.fragment_home, group, false);
        // id follows each lookup, so the failure message names the first missing view.
        int id = com.teltano.povarenok.R.id.homeBottomBar;
        final LinearLayout homeBottomBar = (LinearLayout) di2.b(view, com.teltano.povarenok.R.id.homeBottomBar);
        if (homeBottomBar != null) {
            id = com.teltano.povarenok.R.id.homeProgress;
            final ProgressBar homeProgress = (ProgressBar) di2.b(view, com.teltano.povarenok.R.id.homeProgress);
            if (homeProgress != null) {
                id = com.teltano.povarenok.R.id.homeRecyclerView;
                final RecyclerView homeRecyclerView = (RecyclerView) di2.b(view, com.teltano.povarenok.R.id.homeRecyclerView);
                if (homeRecyclerView != null) {
                    id = com.teltano.povarenok.R.id.homeRetryButton;
                    final MaterialButton homeRetryButton = (MaterialButton) di2.b(view, com.teltano.povarenok.R.id.homeRetryButton);
                    if (homeRetryButton != null) {
                        id = com.teltano.povarenok.R.id.homeSortDropdown;
                        final MaterialAutoCompleteTextView homeSortDropdown = (MaterialAutoCompleteTextView) di2.b(view,
                                com.teltano.povarenok.R.id.homeSortDropdown);
                        if (homeSortDropdown != null) {
                            id = com.teltano.povarenok.R.id.homeSortLayout;
                            final TextInputLayout homeSortLayout = (TextInputLayout) di2.b(view,
                                    com.teltano.povarenok.R.id.homeSortLayout);
                            if (homeSortLayout != null) {
                                id = com.teltano.povarenok.R.id.homeStatus;
                                final TextView homeStatus = (TextView) di2.b(view, com.teltano.povarenok.R.id.homeStatus);
                                if (homeStatus != null) {
                                    id = com.teltano.povarenok.R.id.homeStatusContainer;
                                    final LinearLayout homeStatusContainer = (LinearLayout) di2.b(view,
                                            com.teltano.povarenok.R.id.homeStatusContainer);
                                    if (homeStatusContainer != null) {
                                        id = com.teltano.povarenok.R.id.homeSwipeRefresh;
                                        final SwipeRefreshLayout homeSwipeRefresh = (SwipeRefreshLayout) di2.b(view,
                                                com.teltano.povarenok.R.id.homeSwipeRefresh);
                                        if (homeSwipeRefresh != null) {
                                            final ConstraintLayout root = (ConstraintLayout) view;
                                            this.binding = new FragmentHomeBinding(root, homeBottomBar, homeProgress,
                                                    homeRecyclerView, homeRetryButton, homeSortDropdown, homeSortLayout,
                                                    homeStatus, homeStatusContainer, homeSwipeRefresh);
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
        // Reached only when one of the required views is absent from fragment_home.
        BindingErrors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void y() {
        // Cancels the slow-loading job and drops the state and binding. Any binding access after
        // this throws NullPointerException.
        final Job job = this.loadingJob;
        if (job != null) {
            job.j(null);
        }
        this.loadingJob = null;
        this.isSlowLoading = false;
        this.lastLoadState = null;
        H = true;
        this.binding = null;
    }
}
