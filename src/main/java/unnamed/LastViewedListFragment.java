package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltano.povarenok.R;

/**
 * Fragment that owns a lazily built component and shows the last-viewed list.
 */
public final class LastViewedListFragment extends SupportFragment implements ComponentOwner {
    public ViewBindingHolder binding;
    public ComponentContextWrapper componentContext;
    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean contextReady = false;
    public boolean injected = false;
    public final androidx.lifecycle.ViewModelLazy viewModelProvider;

    /**
     * The owner is wrapped in a lazy value, so the constructor only stores producers and resolves
     * nothing.
     */
    public LastViewedListFragment() {
        OwnerProducer ownerProducer = new OwnerProducer(0, this);
        OwnerProducer ownerProducer2 = new OwnerProducer(1, ownerProducer);
        LazyValue lazyOwner = FragmentViewFinderBase.lazy(LazyMode.NONE, ownerProducer2);
        kotlin.reflect.KClass viewModelClass = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(LastViewedViewModel.class);
        StoreProducer storeProducer = new StoreProducer(lazyOwner, 0);
        StoreProducer extrasProducer = new StoreProducer(lazyOwner, 1);
        FactoryProducer factoryProducer = new FactoryProducer(1, this, lazyOwner);
        this.viewModelProvider = new androidx.lifecycle.ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater carries the component context, so views inflated here see it.
        return layoutInflater.cloneInContext(new ComponentContextWrapper(layoutInflater, this));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        view.getClass();
        LastViewedAdapter adapter = new LastViewedAdapter(new ItemClickAction(16, this));
        ViewBindingHolder holder = this.binding;
        // binding is non-null only between onCreateView and onDestroyView. This check throws
        // outside that window.
        holder.getClass();
        RecyclerView recyclerView = (RecyclerView) holder.secondView;
        requireContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(0));
        recyclerView.setAdapter(adapter);
        ViewBindingHolder holder2 = this.binding;
        holder2.getClass();
        Intrinsics.setupList((RecyclerView) holder2.secondView);
        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed.
        CoroutineUtils.launch(Singletons.lifecycleScope(getViewLifecycleOwner()), null, null, new AdapterCollector(this, adapter, null), 3);
    }

    public final void initializeComponentContext() {
        // The wrapper is created once. contextReady is recorded at the same moment and never
        // updated.
        if (this.componentContext == null) {
            Context baseContext = super.getContext();
            this.componentContext = new ComponentContextWrapper(baseContext, this);
            this.contextReady = CloseableUtils.isContextReady(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The volatile field makes the instance built under the lock
        // visible to other threads.
        if (this.componentManager == null) {
            Object obj = this.componentLock;
            synchronized (obj) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelFactory getDefaultViewModelProviderFactory() {
        return Singletons.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Returns null only when there is no base context and contextReady was not set.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final void onAttach(HostContext hostContext) {
        super.onAttach(hostContext);
        initializeComponentContext();
        // The injected flag keeps injection to one run across both onAttach overloads.
        if (!this.injected) {
            this.injected = true;
            ((LastViewedInjector) generatedComponent()).getClass();
        }
    }

    @Override
    public final void onAttachActivity(Activity activity) {
        this.calledSuper = true;
        ComponentContextWrapper context = this.componentContext;
        // Attaching to a different activity than the one already wrapped fails this check.
        FragmentViewFinderBase.checkState(context == null || ComponentManager.findActivity(context) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((LastViewedInjector) generatedComponent()).getClass();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        layoutInflater.getClass();
        View viewInflate = layoutInflater.inflate(R.layout.fragment_last_viewed_list, viewGroup, false);
        // i tracks the id being looked up, so the error names the first missing view.
        int i = R.id.lastViewedListEmpty;
        TextView textView = (TextView) ElementSelector.findChildViewById(viewInflate, R.id.lastViewedListEmpty);
        if (textView != null) {
            i = R.id.lastViewedListRecycler;
            RecyclerView recyclerView = (RecyclerView) ElementSelector.findChildViewById(viewInflate, R.id.lastViewedListRecycler);
            if (recyclerView != null) {
                this.binding = new ViewBindingHolder((FrameLayout) viewInflate, textView, recyclerView, 8);
                FrameLayout frameLayout = (FrameLayout) viewInflate;
                frameLayout.getClass();
                return frameLayout;
            }
        }
        Failures.fail("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
        return null;
    }

    @Override
    public final void onDestroyView() {
        this.calledSuper = true;
        // The binding is dropped with the view. Any later use of it throws NullPointerException.
        this.binding = null;
    }
}
