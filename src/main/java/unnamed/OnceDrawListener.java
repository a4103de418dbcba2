/*
 * Pre-draw listener that waits until the image view's size resolver reports a size, then
 * unregisters itself and hands that size to the callback once.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class OnceDrawListener implements ViewTreeObserver.OnPreDrawListener {
  public final ImageViewSizeResolver holder;
  /**
   * Guards against a second delivery if another pre-draw arrives before removal takes effect.
   */
  public boolean invoked;
  public final ViewTreeObserver observer;
  public final SizeCallback callback;

  public OnceDrawListener(
      ImageViewSizeResolver holder, ViewTreeObserver observer, SizeCallback callback) {
    this.holder = holder;
    this.observer = observer;
    this.callback = callback;
  }

  @Override
  public boolean onPreDraw() {
    // Null means the view has no size yet, so the listener stays registered and tries again on the
    // next pre-draw.
    SizeHolder size = holder.getSize();
    if (size != null) {
      // Prefer the alive ViewTreeObserver and fallback to view's.
      if (observer.isAlive()) {
        observer.removeOnPreDrawListener(this);
      } else {
        holder.view.getViewTreeObserver().removeOnPreDrawListener(this);
      }
      if (!invoked) {
        invoked = true;
        callback.onSizeReady(size);
      }
    }
    // We don't want to cancel the current draw.
    return true;
  }
}
