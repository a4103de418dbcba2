package unnamed;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

/**
 * The producers of a view model shared with the fragment's activity (activityViewModels): kind 0
 * the activity's store, 1 its creation extras, 2 its factory.
 */
public final class ViewModelLambda implements Function0<Object> {
    public final Fragment fragment;
    public final int kind;

    public ViewModelLambda(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return fragment.requireActivity().getViewModelStore();
            case 1:
                return fragment.requireActivity().getDefaultViewModelCreationExtras();
            default:
                return fragment.requireActivity().getDefaultViewModelProviderFactory();
        }
    }
}
