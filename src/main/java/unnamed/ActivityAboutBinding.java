/*
 * Holds the four views of the about screen, handed in already made, and exposes the outer
 * LinearLayout as the binding's root.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Views of activity_about.
 */
public final class ActivityAboutBinding implements ViewBindingBase {
    public final LinearLayout root;
    public final ScrollView aboutScroll;
    public final MaterialToolbar toolbar;
    public final TextView versionText;

    public ActivityAboutBinding(LinearLayout root, ScrollView aboutScroll, MaterialToolbar toolbar, TextView versionText) {
        this.root = root;
        this.aboutScroll = aboutScroll;
        this.toolbar = toolbar;
        this.versionText = versionText;
    }

    /**
     * Narrows the return type to LinearLayout, so callers get the constructor's first argument
     * without a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
