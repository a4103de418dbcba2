/*
 * Mutable record of a view's measured and laid-out flags, its starting size and two parent groups.
 */
package unnamed;

import android.view.ViewGroup;

public final class ViewTransitionState {
    public boolean measured;
    public boolean laidOut;
    public int startHeight;
    public int startWidth;
    public ViewGroup parentGroup;
    public ViewGroup containerGroup;
}
