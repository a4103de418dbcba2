/*
 * Switches a window to edge-to-edge drawing: content no longer fits the system windows, both bar
 * colors become transparent (0), and the light or dark bar appearance follows the dark flags. The
 * bar-appearance controller is chosen by SDK level: one for API 35 and up, one for API 30 and up,
 * and a legacy one below that.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.List;

public final class EdgeToEdgeImpl extends EdgeToEdgeBase {

   @Override
   public void applyWindowStyle(final BarStyle statusBarStyle, final BarStyle navigationBarStyle, final Window window, final View view, final boolean statusBarIsDark, final boolean navigationBarIsDark) {
      WindowFitHelper.setDecorFitsSystemWindows(window, false);
      window.setStatusBarColor(0);
      window.setNavigationBarColor(0);
      // Only the direct children of a ViewGroup are scanned, looking for a tag that is a
      // four-element list starting with a ViewTagEntry; the scan stops at the first such child.
      ViewGroup group = view instanceof ViewGroup ? (ViewGroup)view : null;
      if (group != null) {
         for (int index = 0; index < group.getChildCount(); index++) {
            View child = group.getChildAt(index);
            if (child == null) {
               throw new IndexOutOfBoundsException();
            }

            Object tag = child.getTag();
            if (tag instanceof List) {
               List list = (List)tag;
               if (list.size() == 4 && list.get(0) instanceof ViewTagEntry) {
                  // The tagged list is only walked through; nothing is read from it.
                  for (Object ignored : (Iterable)tag) {
                  }
                  break;
               }
            }
         }
      }

      WindowSetup.configure(window);
      int sdkInt = Build.VERSION.SDK_INT;
      BarAppearanceController controller;
      if (sdkInt >= 35) {
         controller = new BarAppearanceController35(window);
      } else if (sdkInt >= 30) {
         controller = new BarAppearanceController30(window);
      } else {
         controller = new BarAppearanceControllerLegacy(window);
      }
      // A dark bar turns the light-bar appearance off, and a bar that is not dark turns it on.
      controller.setLightStatusBars(!statusBarIsDark);
      controller.setLightNavigationBars(!navigationBarIsDark);
   }
}
