/*
 * Exposes virtual accessibility nodes to the Android framework by forwarding node lookups, focus
 * queries and actions to an AccessibilityDelegate. Lookups unwrap the NodeInfoHolder the delegate
 * returns, so a node the delegate cannot find becomes null for the framework.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

public final class AccessibilityProviderAdapter extends AccessibilityNodeProvider {
    public final AccessibilityDelegate delegate;

    public AccessibilityProviderAdapter(AccessibilityDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        NodeInfoHolder host = this.delegate.findNode(virtualViewId);
        if (host == null) {
            return null;
        } else {
            return host.info;
        }
    }

    /**
     * No extra data is added for any key; the node info passes through unchanged.
     */
    @Override
    public final void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo info, String extraDataKey, Bundle arguments) {
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
        // The delegate's boolean is returned unchanged and tells the framework whether the action
        // was handled.
        return this.delegate.performActionOn(virtualViewId, action, arguments);
    }

    @Override
    public final List findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        // Text search is not delegated; null is returned for every text and id.
        return null;
    }

    @Override
    public final AccessibilityNodeInfo findFocus(int focus) {
        NodeInfoHolder host = this.delegate.findFocusedNode(focus);
        if (host == null) {
            return null;
        } else {
            return host.info;
        }
    }
}
