/*
 * Measures child views and layout extents along one axis, so layout code can run unchanged in
 * either direction. Edge methods include each child's decoration insets and margins, and the
 * extent methods read the layout manager's size and end padding.
 */
package unnamed;

import android.view.View;

public final class OrientationDelegate {
    // 0 measures along the horizontal axis, any other value along the vertical one
    public final int orientation;
    public final RecyclerLayoutManager layoutManager;

    public OrientationDelegate(RecyclerLayoutManager layoutManager, int orientation) {
        this.orientation = orientation;
        this.layoutManager = layoutManager;
    }

    public final int getDecoratedEnd(View child) {
        switch (this.orientation) {
            case 0: {
                // Layout params must be RecyclerLayoutParams, or the cast throws
                // ClassCastException.
                RecyclerLayoutParams lp2 = (RecyclerLayoutParams) child.getLayoutParams();
                // The end edge moves outward: right 300, inset 8 and margin 4 give 312.
                return child.getRight() + ((RecyclerLayoutParams) child.getLayoutParams()).decorInsets.right
                        + lp2.rightMargin;
            }
            default: {
                RecyclerLayoutParams lp = (RecyclerLayoutParams) child.getLayoutParams();
                return child.getBottom() + ((RecyclerLayoutParams) child.getLayoutParams()).decorInsets.bottom
                        + lp.bottomMargin;
            }
        }
    }

    public final int getDecoratedStart(View child) {
        switch (this.orientation) {
            case 0: {
                RecyclerLayoutParams lp2 = (RecyclerLayoutParams) child.getLayoutParams();
                // The start edge moves outward the other way: left 100, inset 8 and margin 4 give
                // 88.
                return (child.getLeft() - ((RecyclerLayoutParams) child.getLayoutParams()).decorInsets.left)
                        - lp2.leftMargin;
            }
            default: {
                RecyclerLayoutParams lp = (RecyclerLayoutParams) child.getLayoutParams();
                return (child.getTop() - ((RecyclerLayoutParams) child.getLayoutParams()).decorInsets.top)
                        - lp.topMargin;
            }
        }
    }

    public final int getTotalSpace() {
        switch (orientation) {
            case 0:{
                // Full width minus right padding only, e.g. width 1080 with right padding 16 gives
                // 1064.
                return layoutManager.width - layoutManager.getPaddingRight();
            }
            default:{
                return layoutManager.height - layoutManager.getPaddingBottom();
            }
        }
    }

    public final int getEndAfterPadding(){
        switch (orientation){
            // Same arithmetic as getTotalSpace on the same axis.
            case 0 :{
                return layoutManager.width - layoutManager.getPaddingRight();
            }
            default:{
                return layoutManager.height - layoutManager.getPaddingBottom();
            }
        }
    }
}
