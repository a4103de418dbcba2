/*
 * Coordinator-layout behavior that sizes and places a scrolling child below an AppBarLayout it
 * depends on. m measures the child to the available parent height plus the bar's total scroll
 * range. It subtracts the bar's height, unless this is a SearchBar ScrollingViewBehavior, in which
 * case it shifts the child up by that height instead. layoutChild places the child under the bar's
 * bottom with its gravity, lifts it by getOverlayOffset, and records in childOffset how far its
 * top sits below the bar. maxOffset starts at 0, which turns the lift off.
 */
package unnamed;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.search.SearchBar$ScrollingViewBehavior;

public abstract class HeaderScrollingViewBehavior extends ViewOffsetBehavior {
    /**
     * These are scratch rects reused on every layout: childRect holds the available area and
     * outRect the result of Gravity.apply.
     */
    public final Rect outRect = new Rect();
    public final Rect childRect = new Rect();

    /**
     * Distance from the bar's bottom to the child's top before the overlay lift; it is 0 when no
     * AppBarLayout dependency is found.
     */
    public int childOffset = 0;
    public int maxOffset;

    public HeaderScrollingViewBehavior() {
    }

    @Override
    public final boolean m(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec) {
        int childLpHeight = child.getLayoutParams().height;
        // Only MATCH_PARENT (-1) and WRAP_CONTENT (-2) heights are measured here. A fixed height,
        // or a missing AppBarLayout dependency, makes m return false.
        if (childLpHeight == -1 || childLpHeight == -2) {
            AppBarLayout depApp = AppBarLayout.ScrollingViewBehavior.z(parent.j(child));
            if (depApp != null) {
                int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
                // A height spec size of 0 falls back to the parent's current height.
                if (availableHeight > 0) {
                    // When the bar fits system windows, two values from the parent's last window
                    // insets are added to the available height.
                    if (depApp.getFitsSystemWindows()) {
                        WindowInsetsCompat insets = parent.getLastWindowInsets();
                        if (insets != null) {
                            int first = insets.d();
                            availableHeight += insets.a() + first;
                        }
                    }
                } else {
                    availableHeight = parent.getHeight();
                }

                // For example, a scroll range of 200, an available height of 1000 and a bar height
                // of 300 give 1200 for the search-bar behavior and 900 otherwise.
                int height = depApp.getTotalScrollRange() + availableHeight;
                int headerHeight = depApp.getMeasuredHeight();
                if (this instanceof SearchBar$ScrollingViewBehavior) {
                    child.setTranslationY(-headerHeight);
                } else {
                    child.setTranslationY(0.0F);
                    height -= headerHeight;
                }

                // MATCH_PARENT gets an EXACTLY spec (1073741824) of that height, and WRAP_CONTENT
                // gets an AT_MOST spec (Integer.MIN_VALUE).
                parent.r(child, parentWidthMeasureSpec, widthUsed,
                        View.MeasureSpec.makeMeasureSpec(height, childLpHeight == -1 ? 1073741824 : Integer.MIN_VALUE));
                return true;
            }
        }
        return false;
    }

    public HeaderScrollingViewBehavior(int unused) {
        super(0);
    }

    /**
     * Returns how far to lift the child over the header, clamped to 0..maxOffset. For an
     * AppBarLayout the fraction is offset / (totalScrollRange - downPreScrollRange) + 1, where
     * offset comes from its BaseBehavior (0 for other behaviors). Any other header gives 0.
     */
    public final int getOverlayOffset(View header) {
        if (this.maxOffset == 0) {
            return 0;
        }
        float fraction = 0.0F;
        if (header instanceof AppBarLayout) {
            AppBarLayout appBar = (AppBarLayout) header;
            int totalScrollRange = appBar.getTotalScrollRange();
            int preScrollDown = appBar.getDownNestedPreScrollRange();
            Behavior behavior = ((LayoutParams) appBar.getLayoutParams()).mBehavior;
            int offset;
            if (behavior instanceof AppBarLayout.BaseBehavior) {
                offset = ((AppBarLayout.BaseBehavior) behavior).y();
            } else {
                offset = 0;
            }

            // Example: a range of 300, a pre-scroll of 0 and an offset of -150 give 0.5, so a
            // maxOffset of 100 lifts by 50. At offset 0 the fraction is 1 and the lift is the full
            // maxOffset. With a non-zero pre-scroll range the fraction stays 0 unless
            // totalScrollRange + offset exceeds that range.
            if (preScrollDown == 0 || totalScrollRange + offset > preScrollDown) {
                int scrollRange = totalScrollRange - preScrollDown;
                // This guards the division when the whole scroll range is down pre-scroll.
                if (scrollRange != 0) {
                    fraction = (float) offset / scrollRange + 1.0F;
                }
            }
        }
        int maxOffset = this.maxOffset;
        return EqualityUtil.clamp((int) (fraction * maxOffset), 0, maxOffset);
    }

    @Override
    public final void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        AppBarLayout depApp = AppBarLayout.ScrollingViewBehavior.z(parent.j(child));
        if (depApp != null) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int parentLeft = parent.getPaddingLeft() + lp.leftMargin;
            int parentTop = depApp.getBottom() + lp.topMargin;
            int parentRight = parent.getWidth() - parent.getPaddingRight() - lp.rightMargin;
            // The area starts at the bar's bottom and spans a full parent height, less the bottom
            // padding and margin.
            int parentBottom = depApp.getBottom() + parent.getHeight() - parent.getPaddingBottom() - lp.bottomMargin;
            Rect available = this.childRect;
            available.set(parentLeft, parentTop, parentRight, parentBottom);
            WindowInsetsCompat insets = parent.getLastWindowInsets();
            // Horizontal inset values are removed only when the parent fits system windows but the
            // child does not.
            if (insets != null && parent.getFitsSystemWindows() && !child.getFitsSystemWindows()) {
                available.left += insets.b();
                available.right -= insets.c();
            }

            int finalGravity = lp.c;
            if (finalGravity == 0) {
                // Gravity.TOP | Gravity.START
                finalGravity = 8388659;
            }

            Rect out = this.outRect;
            Gravity.apply(finalGravity, child.getMeasuredWidth(), child.getMeasuredHeight(), available, out, layoutDirection);
            int overlap = getOverlayOffset(depApp);
            // The lift moves top and bottom by the same amount, so the child's size is unchanged.
            child.layout(out.left, out.top - overlap, out.right, out.bottom - overlap);
            // This is measured from the top before the lift.
            this.childOffset = out.top - depApp.getBottom();
        } else {
            // Without an AppBarLayout dependency the parent's q lays out the child and the offset
            // resets to 0.
            parent.q(child, layoutDirection);
            this.childOffset = 0;
        }
    }
}
