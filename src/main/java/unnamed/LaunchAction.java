/*
 * A no-argument function that, when invoked, launches UpdateCheckFlowSuspend in the lifecycle
 * scope of scope. It hands that coroutine the OnceRunner, the activity, the result launcher, the
 * shared started flag and the delegate.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;

public final class LaunchAction
        implements Function0<Object> {
    public final LifecycleOwner scope;
    public final OnceRunner repository;
    public final Activity flow;
    public final ActivityResultLauncher<Intent> callback;
    public final AtomicBoolean started;
    public final Function0<?> delegate;

    public LaunchAction(LifecycleOwner scope, OnceRunner repository, Activity flow, ActivityResultLauncher<Intent> callback, AtomicBoolean started, Function0<?> delegate) {
        this.scope = scope;
        this.repository = repository;
        this.flow = flow;
        this.callback = callback;
        this.started = started;
        this.delegate = delegate;
    }

    @Override
    public final Object invoke() {
        // The launch ties the work to the owner's lifecycle scope, and invoke returns Unit at once
        // without waiting for that work.
        CoroutineUtils.launch(
                Singletons.lifecycleScope(scope), null, null, new UpdateCheckFlowSuspend(repository, flow, callback, started, delegate, null), 3);
        return UnitSingleton.INSTANCE;
    }
}
