/*
 * Makes a window draw edge to edge. It stops the decor from fitting system windows, sets both
 * system bar colours to fully transparent and applies the bar defaults. It then picks an insets
 * controller by API level and uses it to set whether each bar uses the light appearance.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

public class EdgeToEdgeStrategy extends WindowAttributesStyler {
    @Override
    public void applyEdgeToEdgeStyle(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Window window, View view, boolean darkSystemBars, boolean darkNavigationBar) {
        VersionUtils controller;
        // Each getClass call fails fast with a NullPointerException when its argument is null.
        statusBarStyle.getClass();
        navigationBarStyle.getClass();
        window.getClass();
        view.getClass();
        WindowCompatUtil.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);
        WindowApiHelper.applyStatusBarDefaults(window);
        WindowApiHelper.applyNavigationBarDefaults(window);
        int i = Build.VERSION.SDK_INT;
        // Each API band gets its own controller; for example, SDK 33 fails the first test and
        // takes the API 30 branch.
        if (i >= 35) {
            controller = new InsetsControllerApi35(window);
        } else if (i >= 30) {
            controller = new InsetsControllerApi30(window);
        } else {
            controller = new InsetsControllerBase(window);
        }
        // The light appearance is the negation of the dark flag, so darkSystemBars true sets light
        // status bars to false.
        controller.setLightStatusBars(!darkSystemBars);
        controller.setLightNavigationBars(!darkNavigationBar);
    }
}
