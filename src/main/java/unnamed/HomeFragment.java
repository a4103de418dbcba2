/*
 * Hilt-injected fragment showing a paged recipe list with pull-to-refresh, a retry button, a sort
 * dropdown and a status area for loading, error and empty states. onCreateView inflates the layout
 * and builds the binding; onViewCreated then restores the sort choice, wires the adapter and
 * listeners, picks the list URL, pushes it into the ViewModelStream's urlState and launches three
 * coroutines in the view's lifecycle scope. renderState turns each HomeUiState into view
 * visibility and status text and may start a delayed coroutine during the first load. The
 * component context and injection are set up on attach and run once; onDestroyView cancels the
 * pending job and drops the binding.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.LoadState;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import kotlinx.coroutines.Job;

public final class HomeFragment extends Fragment implements it0 {
    public ContextWrapper componentContext;
    /**
     * volatile so that the double-checked locking in b() never lets another thread see a partly
     * built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public SmileDisplayPreferences smileDisplayPreferences;
    public RecipeListAdapter adapter;
    public FragmentHomeBinding binding;
    /**
     * Set once the sort-capable path in onViewCreated has pushed its first URL.
     */
    public boolean sortInitialized;
    /**
     * The state last passed to renderState; cleared in onDestroyView.
     */
    public HomeUiState lastLoadState;
    /**
     * Delayed coroutine started while the first load runs with an empty list; renderState cancels
     * it once that phase ends, and so does onDestroyView.
     */
    public Job loadingJob;
    /**
     * Read by renderState to show the slow-loading message during the first load; reset to false
     * whenever that phase ends or the view is destroyed.
     */
    public boolean isSlowLoading;
    /**
     * Read from Hilt's FragmentGetContextFix flag; when true, getContext no longer returns null
     * for a detached fragment.
     */
    public boolean disableGetContextFix = false;
    public final Object componentManagerLock = new Object();
    /**
     * Ensures inject() runs only once, even though both onAttach overloads call it.
     */
    public boolean injected = false;
    public final ViewModelLazy viewModel;
    /**
     * The three lazies come from RecipeUrlProvider with selectors 0, 1 and 2 and are read as the
     * plain query URL, the category id string and the UrlType of the source.
     */
    public final Lazy queryLazy;
    public final Lazy categoryIdLazy;
    public final Lazy sourceTypeLazy;

    /**
     * Null until a sort position is restored or chosen; saved under "selected_sort_position" only
     * while non-null.
     */
    public Integer selectedSortPosition;

    public HomeFragment() {
        // The view model is resolved lazily from this fragment's ViewModelStore through the
        // Hilt-wrapped factory returned by getDefaultViewModelProviderFactory.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ViewModelStream.class), this::getViewModelStore, this::getDefaultViewModelProviderFactory, this::getDefaultViewModelCreationExtras);
        this.queryLazy = LazyKt.lazy(new RecipeUrlProvider(this, 0));
        this.categoryIdLazy = LazyKt.lazy(new RecipeUrlProvider(this, 1));
        this.sourceTypeLazy = LazyKt.lazy(new RecipeUrlProvider(this, 2));
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        final LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater into the Hilt context wrapper gives inflated views the component
        // context instead of the bare host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        final Integer pos = this.selectedSortPosition;
        if (pos != null) {
            outState.putInt("selected_sort_position", pos);
        }
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        // A saved position wins; a missing key reads as -1, which becomes null and falls back to
        // the field. Example: a saved 2 gives 2, while an empty bundle keeps whatever the field
        // already held.
        Integer restored = null;
        if (savedInstanceState != null) {
            final int saved = savedInstanceState.getInt("selected_sort_position", -1);
            restored = saved >= 0 ? saved : null;
            if (restored == null) restored = this.selectedSortPosition;
        } else {
            restored = this.selectedSortPosition;
        }

        this.selectedSortPosition = restored;

        this.adapter = new RecipeListAdapter(new AdapterCallback(this, 0), new AdapterCallback(this, 1));
        this.binding.homeRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        this.binding.homeRecyclerView.setAdapter(this.adapter);
        this.binding.homeSwipeRefresh.setColorSchemeColors(new int[]{MaterialColors.getColor(requireContext(), com.teltano.povarenok.R.attr.povaColorPrimary, 0)});
        // Pull-to-refresh reloads the paged data through the adapter, and the retry button retries
        // the failed load the same way.
        this.binding.homeSwipeRefresh.setOnRefreshListener(() -> this.adapter.refresh());
        this.binding.homeRetryButton.setOnClickListener(v -> this.adapter.retry());
        final View buttonBar = this.binding.homeBottomBar;
        // The bottom bar's first bottom margin is cached in a view tag, so later inset passes
        // reuse that recorded value rather than reading the current layout params again.
        final Object tag = buttonBar.getTag(com.teltano.povarenok.R.id.tag_initial_margins);
        InitialMargins base = tag instanceof InitialMargins ? (InitialMargins) tag : null;
        if (base == null) {
            final ViewGroup.LayoutParams p = buttonBar.getLayoutParams();
            final ViewGroup.MarginLayoutParams mlp = p instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) p : null;
            // Views without MarginLayoutParams use a base margin of 0.
            base = new InitialMargins(mlp != null ? mlp.bottomMargin : 0);
            buttonBar.setTag(com.teltano.povarenok.R.id.tag_initial_margins, base);
        }

        final InitialMargins baseFinal = base;
        ViewCompat.setOnApplyWindowInsetsListener(buttonBar, (v, insets) -> baseFinal.apply(v, insets));
        // Requests an inset pass right away so the listener adjusts the bar for the current window
        // insets.
        buttonBar.requestApplyInsets();

        final Context ctx = requireContext();
        final String[] sortOptions = ctx.getResources().getStringArray(com.teltano.povarenok.R.array.sort_options);
        final SortAdapter sortAdapter = new SortAdapter(requireContext(), kotlin.collections.ArraysKt.toList(sortOptions));

        this.binding.homeSortDropdown.setAdapter(sortAdapter);
        final UrlType sourceType = (UrlType) this.sourceTypeLazy.getValue();
        // Only COOKBOOK, SEARCH and CATEGORY sources get a live sort; every other source shows
        // option 0 with the sort layout disabled and loads the URL from queryLazy as is.
        final boolean isSortCapable = sourceType == UrlType.COOKBOOK || sourceType == UrlType.SEARCH || sourceType == UrlType.CATEGORY;

        if (isSortCapable) {
            final int selectedPosition;
            if (this.selectedSortPosition != null) {
                selectedPosition = this.selectedSortPosition;
            } else {
                // The default is position 0 for COOKBOOK and 1 for the other sortable sources, and
                // the sort flag is true only for position 0. Example: a SEARCH source with nothing
                // saved uses position 1 with sort false. sort_options must have an entry at the
                // chosen position.
                selectedPosition = (UrlType) this.sourceTypeLazy.getValue() == UrlType.COOKBOOK ? 0 : 1;
            }

            final boolean sort = selectedPosition == 0;
            this.binding.homeSortDropdown.setText(sortOptions[selectedPosition], false);
            // The URL is built from the category id, the source type and the sort flag, then
            // pushed into urlState so the view model loads it.
            final String url = QueryBuilder.build((String) this.categoryIdLazy.getValue(), (UrlType) this.sourceTypeLazy.getValue(), sort);
            ((ViewModelStream) this.viewModel.getValue()).urlState.setValue(url);
            this.sortInitialized = true;
            // Later choices in the dropdown are handled by SortItemClickListener with selector 3.
            this.binding.homeSortDropdown.setOnItemClickListener(new SortItemClickListener(3, this));
        } else {
            this.binding.homeSortDropdown.setText(sortOptions[0], false);
            this.binding.homeSortLayout.setEnabled(false);
            final ViewModelStream model = (ViewModelStream) this.viewModel.getValue();
            final String url = (String) this.queryLazy.getValue();
            model.urlState.setValue(url);
        }

        // All three coroutines run in the view lifecycle's scope, so they are cancelled when the
        // view is destroyed.
        CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), null, null, new RefreshCheckoutCoroutine(this, null), 3);
        CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), null, null, new StateCollector(this, null), 3);
        CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), null, null, new ErrorCollectorCoroutine(this, null), 3);
    }

    /**
     * Builds the wrapper only once and reads the Hilt getContext flag from the base context at
     * that moment.
     */
    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            final Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            this.disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * The component returned by b() is cast to FragmentInjector to fill this fragment's injected
     * fields.
     */
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) b()).inject(this);
        }
    }

    public final void renderState(final HomeUiState state) {
        this.lastLoadState = state;
        final LoadState loadState = state.loadState;
        // The first load means Loading with an empty adapter; once items exist, a Loading state
        // only drives the swipe-refresh spinner.
        final boolean shouldShowInitialLoading = loadState instanceof LoadState.Loading && this.adapter.itemCount() == 0;
        // Leaving the first-load phase cancels the delay job and clears the slow flag, so the next
        // first load starts a fresh delay.
        if (!shouldShowInitialLoading) {
            final Job job = this.loadingJob;
            if (job != null) {
                job.cancel(null);
            }
            this.loadingJob = null;
            this.isSlowLoading = false;
        } else if (!this.isSlowLoading) {
            final Job job = this.loadingJob;
            // A new delay starts only when none is running, so repeated Loading states do not
            // restart the timer.
            if (job == null || !job.isActive()) {
                this.loadingJob = CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), null, null, new DelayedAdapterUpdate(this, null), 3);
            }
        }

        this.binding.homeSwipeRefresh.setRefreshing(loadState instanceof LoadState.Loading && this.adapter.itemCount() > 0);

        // An error in loadState takes precedence over one in refreshState.
        final LoadState.Error errorState = loadState instanceof LoadState.Error
                ? (LoadState.Error) loadState
                : (state.refreshState instanceof LoadState.Error ? (LoadState.Error) state.refreshState : null);

        final boolean shouldShowInitialError = errorState != null && this.adapter.itemCount() == 0;
        final boolean shouldShowInitialEmpty = loadState instanceof LoadState.NotLoading && this.adapter.itemCount() == 0;
        // Visibility uses Android's 0 for VISIBLE and 8 for GONE. Example: Loading with no items
        // and not yet slow shows the container and progress but hides the status; once slow, the
        // status shows the slow message; an Error with no items hides the progress and shows the
        // status and the retry button; items present hide the whole container.
        final boolean shouldShowStatus = shouldShowInitialLoading && this.isSlowLoading || shouldShowInitialError || shouldShowInitialEmpty;
        this.binding.homeStatusContainer.setVisibility(!shouldShowInitialLoading && !shouldShowInitialError && !shouldShowInitialEmpty ? 8 : 0);
        this.binding.homeProgress.setVisibility(shouldShowInitialLoading ? 0 : 8);
        this.binding.homeStatus.setVisibility(shouldShowStatus ? 0 : 8);
        final String statusMessage;
        if (shouldShowInitialLoading && this.isSlowLoading) {
            statusMessage = getString(com.teltano.povarenok.R.string.recipe_loading_slow);
        } else if (shouldShowInitialError) {
            // shouldShowInitialError already requires a non-null errorState.
            if (errorState == null) {
                Failures.illegalState("Required value was null.");
                return;
            }
            final Throwable error = errorState.getError();
            final ApiException apiException = error instanceof ApiException ? (ApiException) error : null;
            final ErrorResult2 failure = apiException != null ? apiException.getApiError() : null;
            // Errors that are not an ApiException, or that carry no API error, fall back to
            // GENERIC.
            final ErrorKind kind = failure != null ? ErrorKind.of(failure) : ErrorKind.GENERIC;
            // Messages are chosen by ordinal, so reordering the ErrorKind constants changes which
            // message each kind gets.
            switch (kind.ordinal()) {
                case 0:
                    statusMessage = getString(com.teltano.povarenok.R.string.recipe_error_site_unavailable);
                    break;
                case 1:
                    statusMessage = getString(com.teltano.povarenok.R.string.recipe_error_timeout);
                    break;
                case 2:
                    statusMessage = getString(com.teltano.povarenok.R.string.home_error_network);
                    break;
                case 3:
                    statusMessage = getString(com.teltano.povarenok.R.string.home_error_generic);
                    break;
                default:
                    Failures.noWhenBranch();
                    return;
            }
        } else if (shouldShowInitialEmpty) {
            statusMessage = getString(com.teltano.povarenok.R.string.home_empty);
        } else {
            // With no status to show, the text is cleared.
            statusMessage = "";
        }

        this.binding.homeStatus.setText(statusMessage);
        this.binding.homeRetryButton.setVisibility(shouldShowInitialError ? 0 : 8);
    }

    // Creates the component manager once, guarded by double-checked locking.
    @Override
    public final Object b() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // Returns the manager's generated component, which inject() casts to FragmentInjector.
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory in Hilt's fragment factory so injected view models can be
        // created.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // A detached fragment returns null unless the fix is disabled; otherwise the component
        // wrapper is returned, created on demand.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final void onAttach(final Context host) {
        super.onAttach(host);
        initializeComponentContext();
        inject();
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        final ContextWrapper context = this.componentContext;
        // Fails when an earlier attach built the wrapper around a different activity.
        Preconditions.checkState(context == null || FragmentComponentManager.findActivity(context) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup group, final Bundle savedInstanceState) {
        // Each lookup records its id before searching, so a failure message names the first
        // required view that was not found. The layout's root must be a ConstraintLayout for the
        // cast to succeed.
        final View view = inflater.inflate(com.teltano.povarenok.R.layout.fragment_home, group, false);
        int id = com.teltano.povarenok.R.id.homeBottomBar;
        final LinearLayout homeBottomBar = view.findViewById(com.teltano.povarenok.R.id.homeBottomBar);
        if (homeBottomBar != null) {
            id = com.teltano.povarenok.R.id.homeProgress;
            final ProgressBar homeProgress = view.findViewById(com.teltano.povarenok.R.id.homeProgress);
            if (homeProgress != null) {
                id = com.teltano.povarenok.R.id.homeRecyclerView;
                final RecyclerView homeRecyclerView = view.findViewById(com.teltano.povarenok.R.id.homeRecyclerView);
                if (homeRecyclerView != null) {
                    id = com.teltano.povarenok.R.id.homeRetryButton;
                    final MaterialButton homeRetryButton = view.findViewById(com.teltano.povarenok.R.id.homeRetryButton);
                    if (homeRetryButton != null) {
                        id = com.teltano.povarenok.R.id.homeSortDropdown;
                        final MaterialAutoCompleteTextView homeSortDropdown = view.findViewById(
                                com.teltano.povarenok.R.id.homeSortDropdown);
                        if (homeSortDropdown != null) {
                            id = com.teltano.povarenok.R.id.homeSortLayout;
                            final TextInputLayout homeSortLayout = view.findViewById(
                                    com.teltano.povarenok.R.id.homeSortLayout);
                            if (homeSortLayout != null) {
                                id = com.teltano.povarenok.R.id.homeStatus;
                                final TextView homeStatus = view.findViewById(com.teltano.povarenok.R.id.homeStatus);
                                if (homeStatus != null) {
                                    id = com.teltano.povarenok.R.id.homeStatusContainer;
                                    final LinearLayout homeStatusContainer = view.findViewById(
                                            com.teltano.povarenok.R.id.homeStatusContainer);
                                    if (homeStatusContainer != null) {
                                        id = com.teltano.povarenok.R.id.homeSwipeRefresh;
                                        final SwipeRefreshLayout homeSwipeRefresh = view.findViewById(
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
        Failures.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void onDestroyView() {
        // Cancelling the delay and clearing the state means a recreated view starts its first load
        // with no pending delay or stale flag; the binding is dropped so the destroyed views are
        // no longer held.
        final Job job = this.loadingJob;
        if (job != null) {
            job.cancel(null);
        }
        this.loadingJob = null;
        this.isSlowLoading = false;
        this.lastLoadState = null;
        super.onDestroyView();
        this.binding = null;
    }
}
