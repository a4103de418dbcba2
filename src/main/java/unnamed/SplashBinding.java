package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The splash layout's binding as SplashEntryActivity keeps it: the root and the logo, which the
 * exit animation takes the system splash icon into.
 */
public final class SplashBinding implements ViewBindingBase {
    public final ConstraintLayout root;
    public final ImageView splashIcon;

    public SplashBinding(ConstraintLayout root, ImageView splashIcon) {
        this.root = root;
        this.splashIcon = splashIcon;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
