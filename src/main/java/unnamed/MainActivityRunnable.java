/*
 * Defers session sync work in MainActivity in two steps. A kind 0 instance, built with a view,
 * posts a kind 1 instance onto the binding root's message queue. The kind 1 instance marks the
 * dialog as shown and starts the view model's sync status check at most once while its loading
 * flag stays set.
 */
package unnamed;

import com.teltano.povarenok.feature.main.MainActivity;

public final class MainActivityRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public MainActivityRunnable(com.teltano.povarenok.feature.main.MainActivity activity) {
        kind = 1;
        this.activity = activity;
    }

    /**
     * The view argument is not stored; only the activity is kept.
     */
    public MainActivityRunnable(android.view.View view, com.teltano.povarenok.feature.main.MainActivity activity) {
        kind = 0;
        this.activity = activity;
    }

    public final void run() {
        MainActivity activity = this.activity;
        switch (kind) {
            case 0 -> {
                MainBinding binding = activity.binding;
                if (binding == null) {
                    // Fails with an uninitialized-property error if the binding was never set.
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.root.post(new MainActivityRunnable(activity));
            }
            default -> {
                activity.dialogShown = true;
                SessionViewModel viewModel = (SessionViewModel) activity.viewModel.getValue();
                // loadingState guards the launch, so repeated runs start no second check while the
                // flag stays true.
                if (!viewModel.loadingState) {
                    viewModel.loadingState = true;
                    CoroutineUtils.launch(ViewModelScopes.of(viewModel), null, null, new CheckSyncStatusCoroutine(viewModel, null), 3);
                }
            }
        }
    }
}
