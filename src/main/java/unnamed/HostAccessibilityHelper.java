/*
 * Accessibility node provider that routes lookups and actions for a host view's virtual children
 * to a TouchExplorationHelper, which owns the focus ids. Integer.MIN_VALUE in those ids means no
 * virtual view holds that focus.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

public final class HostAccessibilityHelper extends NodeProvider {
    public final TouchExplorationHelper helper;

    public HostAccessibilityHelper(TouchExplorationHelper helper) {
        super(2);
        this.helper = helper;
    }

    @Override
    public final NodeInfoCompat findFocus(int focus) {
        TouchExplorationHelper helper = this.helper;
        // Focus type 2 is accessibility focus; any other type reads the keyboard focus id.
        int focusedId = focus == 2 ? helper.accessibilityFocusedId : helper.keyboardFocusedId;
        if (focusedId == Integer.MIN_VALUE) {
            return null;
        }
        return createNodeInfo(focusedId);
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle bundle) {
        TouchExplorationHelper helper = this.helper;
        View view = helper.host;
        // Id -1 stands for the host view itself, so the action goes to the real view.
        if (virtualViewId == -1) {
            return view.performAccessibilityAction(action, bundle);
        }
        // Actions 1 and 2 are focus and clear focus, handled as keyboard focus.
        if (action == 1) {
            return helper.requestKeyboardFocus(virtualViewId);
        }
        if (action == 2) {
            return helper.clearKeyboardFocus(virtualViewId);
        }
        if (action != 64) {
            // Clearing accessibility focus (128) succeeds only on the view that holds it: the id
            // is reset, the host is redrawn and a focus-cleared event (65536) is sent.
            if (action == 128) {
                if (helper.accessibilityFocusedId != virtualViewId) {
                    return false;
                }
                helper.accessibilityFocusedId = Integer.MIN_VALUE;
                view.invalidate();
                helper.sendEventForVirtualView(virtualViewId, 65536);
                return true;
            }
            // Any other action goes to the helper's per-view handler.
            return helper.onPerformActionForVirtualView(virtualViewId, action, bundle);
        }
        AccessibilityManager accessibilityManager = helper.accessibilityManager;
        // Taking accessibility focus (64) needs an enabled manager with touch exploration on, and
        // fails if the view already has focus.
        if (!accessibilityManager.isEnabled() || !accessibilityManager.isTouchExplorationEnabled()) {
            return false;
        }
        int focusedId = helper.accessibilityFocusedId;
        if (focusedId == virtualViewId) {
            return false;
        }
        // The previous holder loses focus first and gets its own cleared event, so at most one
        // virtual view holds accessibility focus.
        if (focusedId != Integer.MIN_VALUE) {
            helper.accessibilityFocusedId = Integer.MIN_VALUE;
            view.invalidate();
            helper.sendEventForVirtualView(focusedId, 65536);
        }
        helper.accessibilityFocusedId = virtualViewId;
        view.invalidate();
        // Event 32768 announces the newly focused view.
        helper.sendEventForVirtualView(virtualViewId, 32768);
        return true;
    }

    @Override
    public final NodeInfoCompat createNodeInfo(int virtualViewId) {
        // Wraps a copy of the helper's node info, so the returned node is separate from the
        // helper's own.
        return new NodeInfoCompat(AccessibilityNodeInfo.obtain(this.helper.obtainNodeInfo(virtualViewId).info));
    }
}
