package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Decompiled-shape name for kotlin.jvm.internal.Intrinsics (the member the code calls), and the
 * insets helper of the sections sheet.
 */
public final class RuntimeUtils {
    private RuntimeUtils() {
    }

    public static void throwUninitializedProperty(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /** Keeps a sheet's content above the system bars: their bottom inset is added to its margin. */
    public static void applyWindowInsets(android.view.View view) {
        android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
        int bottomMargin = params instanceof android.view.ViewGroup.MarginLayoutParams
                ? ((android.view.ViewGroup.MarginLayoutParams) params).bottomMargin : 0;
        InitialMargins margins = new InitialMargins(bottomMargin);
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(view, margins::apply);
    }
}
