package unnamed;

import androidx.lifecycle.LifecycleOwner;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LaunchAction
        implements Action {
    public final LifecycleOwner scope;
    public final OnceRunner repository;
    public final FlowHolder flow;
    public final Callback callback;
    public final AtomicBoolean started;
    public final Action delegate;

    public LaunchAction(LifecycleOwner scope, OnceRunner repository, FlowHolder flow, Callback callback, AtomicBoolean started, Action delegate) {
        this.scope = scope;
        this.repository = repository;
        this.flow = flow;
        this.callback = callback;
        this.started = started;
        this.delegate = delegate;
    }

    @Override
    public final Object run() {
        // Returns at once, without waiting for the check; the coroutine runs in the owner's
        // lifecycle scope.
        CoroutineUtils.launch(
                Singletons.lifecycleScope(scope), null, null, new UpdateCheckFlowSuspend(repository, flow, callback, started, delegate, null), 3);
        // The result is always Unit, whatever the launched check does.
        return UnitSingleton.INSTANCE;
    }
}
