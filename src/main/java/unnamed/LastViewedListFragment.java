/*
 * Hilt-injected fragment that lists last-viewed items. onCreateView inflates the layout and keeps
 * its empty-state text and RecyclerView in a ViewBindingHolder. onViewCreated attaches a
 * LastViewedAdapter with a vertical LinearLayoutManager and an insets listener, then starts an
 * AdapterCollector coroutine in the view lifecycle scope. Attaching wraps the context for Hilt and
 * injects once. The binding is set in onCreateView and cleared in onDestroyView, so it must not be
 * touched outside that span.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.Contexts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltano.povarenok.R;

public final class LastViewedListFragment extends Fragment implements GeneratedComponentHolder {
    public ViewBindingHolder binding;
    public android.content.ContextWrapper componentContext;
    /**
     * volatile so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set from isFragmentGetContextFixDisabled; getContext uses it to decide whether it may return
     * the wrapper before the fragment has a base context.
     */
    public boolean contextReady = false;
    /**
     * Guards against injecting twice when both onAttach overloads run for the same attach.
     */
    public boolean injected = false;
    public final androidx.lifecycle.ViewModelLazy viewModelProvider;

    public LastViewedListFragment() {
        kotlin.reflect.KClass viewModelClass = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(LastViewedViewModel.class);
        // The view model is created on first access from this fragment's store, its Hilt-aware
        // factory and its default creation extras.
        this.viewModelProvider = new androidx.lifecycle.ViewModelLazy(viewModelClass, this::getViewModelStore, this::getDefaultViewModelProviderFactory, this::getDefaultViewModelCreationExtras);
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater carries the Hilt context wrapper, so views it inflates see the
        // component context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        view.getClass();
        LastViewedAdapter adapter = new LastViewedAdapter(new ItemClickAction(16, this));
        ViewBindingHolder holder = this.binding;
        holder.getClass();
        RecyclerView recyclerView = (RecyclerView) holder.secondView;
        requireContext();
        // A default LinearLayoutManager lays rows out vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        ViewBindingHolder holder2 = this.binding;
        holder2.getClass();
        InitialMargins margins = new InitialMargins(0);
        // The listener is set on the RecyclerView itself, and the insets are applied through
        // InitialMargins.apply.
        ViewCompat.setOnApplyWindowInsetsListener((RecyclerView) holder2.secondView, margins::apply);
        // Tied to the view lifecycle owner rather than the fragment, so the collection is
        // cancelled when the view is destroyed, not when the fragment is.
        CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), null, null, new AdapterCollector(this, adapter, null), 3);
    }

    /**
     * Creates the wrapper only once; later calls return at once because componentContext is no
     * longer null.
     */
    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            Context baseContext = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(baseContext, this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unsynchronized check skips the lock once the manager exists,
        // and the second check inside the lock stops two threads from each creating one.
        if (this.componentManager == null) {
            Object obj = this.componentLock;
            synchronized (obj) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that view models created through it can be supplied by
        // Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Before attach, super.getContext() is null, so the fragment reports no context unless
        // contextReady allows the wrapper to be built and returned.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final void onAttach(Context hostContext) {
        super.onAttach(hostContext);
        // The wrapper must exist before inject, since the component is built against this
        // fragment's context.
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) generatedComponent()).inject(this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Context context = this.componentContext;
        // If a wrapper already exists, it must belong to the same activity; a second attach to a
        // different activity fails this check.
        Preconditions.checkState(context == null || FragmentComponentManager.findActivity(context) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) generatedComponent()).inject(this);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        layoutInflater.getClass();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View viewInflate = layoutInflater.inflate(R.layout.fragment_last_viewed_list, viewGroup, false);
        int i = R.id.lastViewedListEmpty;
        // i always holds the id being looked up, so when a lookup fails the message names the
        // missing view, for example lastViewedListRecycler if only the list is absent.
        TextView textView = (TextView) ViewLookup.findChildViewById(viewInflate, R.id.lastViewedListEmpty);
        if (textView != null) {
            i = R.id.lastViewedListRecycler;
            RecyclerView recyclerView = (RecyclerView) ViewLookup.findChildViewById(viewInflate, R.id.lastViewedListRecycler);
            if (recyclerView != null) {
                this.binding = new ViewBindingHolder((FrameLayout) viewInflate, textView, recyclerView, 8);
                FrameLayout frameLayout = (FrameLayout) viewInflate;
                frameLayout.getClass();
                return frameLayout;
            }
        }
        ExceptionHelper.throwNullPointer("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
        return null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding stops the fragment from holding views after they are destroyed;
        // onCreateView sets it again when the view is recreated.
        this.binding = null;
    }
}
