/*
 * Builds a WindowInsetsState by feeding each inset category into a platform WindowInsets.Builder,
 * which starts either fresh or seeded from existing insets. Each setter converts its value to
 * platform insets before passing it on. build() applies the inset types and wraps the built
 * platform insets. It then copies the type mask, pending state and pending extras into the result
 * and clears the result's base insets.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsBuilderImpl extends InsetsBuilderBase {

    public final WindowInsets.Builder builder;

    public WindowInsetsBuilderImpl() {
        builder = InsetsApiHelper.newBuilder();
    }

    public WindowInsetsBuilderImpl(final WindowInsetsState insets) {
        super(insets);
        final WindowInsets windowInsets = insets.toWindowInsets();
        // When the source state has no platform WindowInsets, the builder starts fresh, as it does
        // in the no-argument constructor.
        builder = windowInsets != null ? InsetsApiHelper.newBuilderFrom(windowInsets) : InsetsApiHelper.newBuilder();
    }

    @Override
    public void setSystemWindowInsets(final InsetsValue systemWindowInsets) {
        InsetsApiHelper.setSystemWindowInsets(builder, systemWindowInsets.toPlatformInsets());
    }

    @Override
    public void setStableInsets(final InsetsValue stableInsets) {
        InsetsApiHelper.setStableInsets(builder, stableInsets.toPlatformInsets());
    }

    @Override
    public void setSystemGestureInsets(final InsetsValue systemGestureInsets) {
        InsetsApiHelper.setSystemGestureInsets(builder, systemGestureInsets.toPlatformInsets());
    }

    @Override
    public void setMandatorySystemGestureInsets(final InsetsValue mandatorySystemGestureInsets) {
        InsetsApiHelper.setMandatorySystemGestureInsets(builder, mandatorySystemGestureInsets.toPlatformInsets());
    }

    @Override
    public void setTappableElementInsets(final InsetsValue tappableElementInsets) {
        InsetsApiHelper.setTappableElementInsets(builder, tappableElementInsets.toPlatformInsets());
    }

    @Override
    public WindowInsetsState build() {
        // applyInsetTypes runs before builder.build(), so anything it writes to the builder is
        // included in the platform insets wrapped below.
        applyInsetTypes();
        final WindowInsetsState result = WindowInsetsState.fromWindowInsets(builder.build(), null);
        final InsetsValue[] insetsTypeMask = this.insetsTypeMask;
        final WindowInsetsStateImpl impl = result.impl;
        impl.setOverriddenInsets(insetsTypeMask);
        impl.setBaseInsets(null);
        impl.setPendingState(pendingState);
        impl.setPendingExtras(pendingExtras);
        return result;
    }
}
