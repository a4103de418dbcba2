/*
 * Strict-mode violation recording a fragment added to a container that is not a
 * FragmentContainerView, with a message naming both.
 */
package unnamed;

import android.view.ViewGroup;

public final class FragmentContainerException extends androidx.fragment.app.strictmode.Violation {

    private final ViewGroup container;

    public FragmentContainerException(androidx.fragment.app.Fragment fragment, ViewGroup container) {
        super(fragment, "Attempting to add fragment " + fragment + " to container " + container + " which is not"
                + " a FragmentContainerView");
        this.container = container;
    }

}
