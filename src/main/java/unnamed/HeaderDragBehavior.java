/*
 * Lets the user drag an AppBarLayout header directly and fling it on release, on top of an offset
 * behavior. On a down event, onInterceptTouchEvent decides whether a drag may start. It then
 * claims the gesture once the finger moves past the touch slop. onTouchEvent moves the header by
 * each vertical delta and, on release, starts an OverScroller fling that a posted FlingRunnable
 * steps. Both handlers share the active pointer, last y, drag flag and a velocity tracker, which
 * an accepted down obtains and a release or cancel recycles. Subclasses supply the offset getter
 * and the bounded offset setter.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.Reference;

public abstract class HeaderDragBehavior extends OffsetBehavior {
    /**
     * Pending fling step posted on the header; it is removed before a new fling starts, so only
     * one runs at a time.
     */
    public FlingRunnable flingRunnable;
    public boolean isDragging;
    /**
     * -1 means no pointer is tracked, and the intercept path then ignores move events.
     */
    public int activePointerId;
    /**
     * Y of the tracked pointer at the last handled event, in view pixels.
     */
    public int lastMotionY;
    /**
     * Created lazily at the first release fling and reused afterwards.
     */
    public OverScroller scroller;
    // negative until read lazily from the view configuration
    public int touchSlop = -1;
    public VelocityTracker velocityTracker;


    public HeaderDragBehavior() {
    }

    public HeaderDragBehavior(int i) {
        super(i);
    }

    /**
     * Passes the full int range as bounds, so neither bound narrows the requested offset.
     */
    public final void scrollToOffset(CoordinatorLayout coordinatorLayout, View view, int offset) {
        this.setHeaderTopBottomOffset(coordinatorLayout, view, offset, 0x80000000, 0x7FFFFFFF);
    }

    @Override
    public final boolean onInterceptTouchEvent(final CoordinatorLayout parent, final View header, final MotionEvent ev) {
        if (this.touchSlop < 0) {
            this.touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }
        // Action 2 is ACTION_MOVE. While a drag is armed, the gesture is claimed only after the
        // pointer has moved more than the slop from the stored y, e.g. slop 8, down at 300, a move
        // to 309 intercepts.
        if (ev.getActionMasked() == 2 && this.isDragging) {
            final int activePointerId = this.activePointerId;
            if (activePointerId == -1) {
                return false;
            }
            final int pointerIndex = ev.findPointerIndex(activePointerId);
            if (pointerIndex == -1) {
                return false;
            }
            final int lastMotionY = (int)ev.getY(pointerIndex);
            if (Math.abs(lastMotionY - this.lastMotionY) > this.touchSlop) {
                this.lastMotionY = lastMotionY;
                return true;
            }
        }
        // Action 0 is ACTION_DOWN. The pointer is reset first, so a refused drag leaves no stale
        // id.
        if (ev.getActionMasked() == 0) {
            this.activePointerId = -1;
            final int x = (int)ev.getX();
            final int y = (int)ev.getY();
            // Requires the runtime instance to be an AppBarLayout.BaseBehavior; any other subclass
            // fails here with ClassCastException.
            final AppBarLayout.BaseBehavior baseBehavior = (AppBarLayout.BaseBehavior)this;
            final Reference q = baseBehavior.q;
            boolean canDragView;
            checkDrag: {
                if (q != null) {
                    final View scrollingView = (View)q.get();
                    // dragging starts only while the scrolling child sits at its top
                    if (scrollingView == null || !scrollingView.isShown() || scrollingView.canScrollVertically(-1)) {
                        canDragView = false;
                        break checkDrag;
                    }
                }
                canDragView = parent.n(header, x, y);
            }
            this.isDragging = canDragView;
            if (canDragView) {
                this.lastMotionY = y;
                this.activePointerId = ev.getPointerId(0);
                if (this.velocityTracker == null) {
                    this.velocityTracker = VelocityTracker.obtain();
                }
                final OverScroller scroller = this.scroller;
                // A down during a running fling stops it and intercepts, so the touch becomes a
                // drag instead of reaching the children.
                if (scroller != null && !scroller.isFinished()) {
                    this.scroller.abortAnimation();
                    return true;
                }
            }
        }
        // Every event not returned early feeds the tracker, so the release velocity covers the
        // whole gesture.
        final VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }
        return false;
    }

    @Override
    public final boolean onTouchEvent(final CoordinatorLayout parent, final View header, final MotionEvent ev) {
        final int actionMasked = ev.getActionMasked();
        boolean flung;
        handleAction: {
            // Action 1 is ACTION_UP, 3 ACTION_CANCEL and 6 ACTION_POINTER_UP. A down or any other
            // action only reaches the tracker below.
            if (actionMasked != 1) {
                if (actionMasked == 2) {
                    final int pointerIndex = ev.findPointerIndex(this.activePointerId);
                    if (pointerIndex == -1) {
                        return false;
                    }
                    final int lastMotionY = (int)ev.getY(pointerIndex);
                    // A finger moving up gives a positive dy and a more negative offset: last y
                    // 500, new y 480, offset -10 becomes -30, bounded between the top inset minus
                    // the down nested scroll range and 0.
                    final int dy = this.lastMotionY - lastMotionY;
                    this.lastMotionY = lastMotionY;
                    final int downRange = ((AppBarLayout)header).getDownNestedScrollRange();
                    final int minOffset = ((AppBarLayout)header).getTopInset() + -downRange;
                    this.setHeaderTopBottomOffset(parent, header, this.getTopBottomOffset() - dy, minOffset, 0);
                    flung = false;
                    break handleAction;
                }
                if (actionMasked != 3) {
                    if (actionMasked == 6) {
                        // continue with the pointer that stays down
                        int n;
                        // The lifted pointer sits at the action index, so the other of the first
                        // two indexes takes over.
                        if (ev.getActionIndex() == 0) {
                            n = 1;
                        }
                        else {
                            n = 0;
                        }
                        this.activePointerId = ev.getPointerId(n);
                        // Rounds to the nearest pixel, unlike the truncation used for the other y
                        // reads.
                        this.lastMotionY = (int)(ev.getY(n) + 0.5f);
                    }
                    flung = false;
                    break handleAction;
                }
                // Cancel skips the fling but still runs the reset below.
                flung = false;
            }
            else {
                final VelocityTracker velocityTracker2 = this.velocityTracker;
                if (velocityTracker2 != null) {
                    velocityTracker2.addMovement(ev);
                    // Units of 1000 give the velocity in pixels per second.
                    this.velocityTracker.computeCurrentVelocity(1000);
                    final float yVelocity = this.velocityTracker.getYVelocity(this.activePointerId);
                    final AppBarLayout appBarLayout = (AppBarLayout) header;
                    final int minOffset = -appBarLayout.getTotalScrollRange();
                    final FlingRunnable flingRunnable = this.flingRunnable;
                    if (flingRunnable != null) {
                        header.removeCallbacks(flingRunnable);
                        this.flingRunnable = null;
                    }
                    OverScroller scroller;
                    if ((scroller = this.scroller) == null) {
                        scroller = new OverScroller(header.getContext());
                        this.scroller = scroller;
                    }
                    // Flings from the current offset, bounded between minus the total scroll range
                    // and 0.
                    scroller.fling(0, this.getTopAndBottomOffset(), 0, Math.round(yVelocity), 0, 0, minOffset, 0);
                    // When the fling has nothing to animate, no steps are posted and the else
                    // branch runs at once.
                    if (this.scroller.computeScrollOffset()) {
                        this.flingRunnable = new FlingRunnable(this, parent, header);
                        header.postOnAnimation(this.flingRunnable);
                    }
                    else {
                        ((AppBarLayout.BaseBehavior) this).F(parent, appBarLayout);
                        if (appBarLayout.n) {
                            appBarLayout.e(appBarLayout.f(AppBarLayout.BaseBehavior.C(parent)));
                        }
                    }
                    flung = true;
                }
                else {
                    flung = false;
                }
            }
            // Reset after a release or cancel. The tracker is recycled and nulled, so the next
            // accepted down obtains a fresh one.
            this.isDragging = false;
            this.activePointerId = -1;
            final VelocityTracker velocityTracker = this.velocityTracker;
            if (velocityTracker != null) {
                velocityTracker.recycle();
                this.velocityTracker = null;
            }
        }
        final VelocityTracker velocityTracker3 = this.velocityTracker;
        if (velocityTracker3 != null) {
            velocityTracker3.addMovement(ev);
        }
        // Reports the event as handled while dragging, or after a release that had a tracker.
        return this.isDragging || flung;
    }

    /**
     * Current offset, read before each move so the delta is applied to it.
     */
    public abstract int getTopBottomOffset();

    /**
     * Sets the header offset to p2 within the p3 to p4 range the callers pass; the callers here
     * ignore the returned int.
     */
    public abstract int setHeaderTopBottomOffset(final CoordinatorLayout p0, final View p1, final int p2, final int p3, final int p4);
}
