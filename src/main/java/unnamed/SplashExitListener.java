/*
 * Hands off from the system splash screen to the activity's own layout. When the splash icon has a
 * size, it draws the icon into a bitmap and shows that bitmap in the activity's splashIcon view.
 * That view is pinned at the same on-screen position and size through ConstraintLayout margins,
 * and the splash is removed just before the root's next draw. Without a usable icon, the splash is
 * removed at once.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.window.SplashScreen;
import android.window.SplashScreenView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.OneShotPreDrawListener;

import com.teltano.povarenok.feature.splash.SplashEntryActivity;

public final class SplashExitListener implements SplashScreen.OnExitAnimationListener {
   public final SplashEntryActivity activity;

   public SplashExitListener(SplashEntryActivity activity) {
      this.activity = activity;
   }

   // Copies the splash icon into the activity layout at the same screen position, then removes the splash once drawn.
   @Override
   public final void onSplashScreenExit(SplashScreenView splashScreenView) {
      SplashEntryActivity activity = this.activity;
      splashScreenView.getClass();
      View view = splashScreenView.getIconView();
      // Bitmap.createBitmap rejects a zero width or height, so a missing or empty icon skips the
      // copy and removes the splash directly.
      if (view != null && view.getWidth() != 0 && view.getHeight() != 0) {
         int[] iconLocation = new int[2];
         int[] rootLocation = new int[2];
         view.getLocationOnScreen(iconLocation);
         SplashBinding binding = activity.binding;
         // binding is read again before each use, and a null value goes to throwUninitialized
         // instead of being dereferenced.
         if (binding == null) {
            EqualityUtil.throwUninitialized("binding");
            throw null;
         }

         ((ConstraintLayout)binding.root).getLocationOnScreen(rootLocation);
         binding = activity.binding;
         if (binding == null) {
            EqualityUtil.throwUninitialized("binding");
            throw null;
         }

         ImageView icon = (ImageView)binding.splashIcon;
         Bitmap.Config config = Bitmap.Config.ARGB_8888;
         // Drawing needs a laid-out view; otherwise illegalState is called, and this branch
         // neither makes a bitmap nor removes the splash.
         if (!view.isLaidOut()) {
            Failures.illegalState("View needs to be laid out before calling drawToBitmap()");
         } else {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), config);
            Canvas canvas = new Canvas(bitmap);
            // Shifting by the negative scroll puts the visible content at the bitmap's origin; for
            // example, scrollY 10 moves the drawing up 10 pixels.
            canvas.translate(-(float)view.getScrollX(), -(float)view.getScrollY());
            view.draw(canvas);
            icon.setImageBitmap(bitmap);
            binding = activity.binding;
            if (binding == null) {
               EqualityUtil.throwUninitialized("binding");
               throw null;
            }

            View iconView = (ImageView)binding.splashIcon;
            // The width and height match the splash icon, and leftToLeft and topToTop 0
            // (PARENT_ID) anchor the view to the parent's left and top edges.
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(view.getWidth(), view.getHeight());
            params.leftToLeft = 0;
            params.topToTop = 0;
            // Both locations are screen coordinates, so subtracting the root's gives the position
            // inside the root. For example, an icon at (300, 900) with the root at (0, 80) gives
            // margins 300 and 820.
            params.leftMargin = iconLocation[0] - rootLocation[0];
            params.topMargin = iconLocation[1] - rootLocation[1];
            iconView.setLayoutParams(params);
            binding = activity.binding;
            if (binding == null) {
               EqualityUtil.throwUninitialized("binding");
               throw null;
            }

            ConstraintLayout root = (ConstraintLayout)binding.root;
            root.getClass();
            // Removal waits for the root's next pre-draw, so the copied icon is in place before
            // the splash view goes away.
            OneShotPreDrawListener.add(root, splashScreenView::remove);
         }

      } else {
         splashScreenView.remove();
      }
   }
}
