/*
 * Adds no behaviour: it builds Material's dialog builder with the given context and theme override
 * resource.
 */
package unnamed;

import android.content.Context;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/** Decompiled-shape name for Material's MaterialAlertDialogBuilder. */
public class AlertDialogBuilder extends MaterialAlertDialogBuilder {
    public AlertDialogBuilder(Context context, int overrideThemeResId) {
        super(context, overrideThemeResId);
    }
}
