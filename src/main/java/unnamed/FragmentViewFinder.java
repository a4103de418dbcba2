/*
 * Looks up views inside a SupportFragment's root view. hasView reports whether that root exists,
 * and findView logs an error and returns null when it does not, instead of throwing.
 */
package unnamed;

import android.view.View;

public final class FragmentViewFinder extends FragmentViewFinderBase {
    public final SupportFragment fragment;

    @Override
    public final boolean hasView() {
        return fragment.rootView != null;
    }

    @Override
    public final View findView(int viewId) {
        View view = fragment.rootView;
        if (view != null) {
            return view.findViewById(viewId);
        }
        CollectionFactory.logError("Fragment " + fragment + " does not have a view");
        return null;
    }

    public FragmentViewFinder(SupportFragment fragment) {
        this.fragment = fragment;
    }
}
