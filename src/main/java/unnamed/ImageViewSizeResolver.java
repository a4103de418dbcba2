/*
 * Works out the pixel size an ImageView should get, and returns it at once when the layout params
 * or the measured size already fix both axes. Otherwise size suspends on a cancellable task and
 * registers a pre-draw listener on the view's tree observer, and the cancellation handler is given
 * that same observer and listener. Equality follows the wrapped view, so two resolvers for one
 * view are equal.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public final class ImageViewSizeResolver implements SizeResolver {
    public final ImageView view;

    public ImageViewSizeResolver(ImageView view) {
        this.view = view;
    }

    @Override
    public Object size(SizeContinuation completion) {
        ViewSize size = getSize();
        if (size != null) return size;

        CancellableTask cancellableContinuation = new CancellableTask(1, IntrinsicsExt.intercepted(completion));
        cancellableContinuation.initCancellability();

        final ViewTreeObserver observer = view.getViewTreeObserver();
        final PreDrawSizeListener preDrawListener = new PreDrawSizeListener(this, observer, cancellableContinuation);
        observer.addOnPreDrawListener(preDrawListener);

        cancellableContinuation.invokeOnCancellation(new PreDrawListenerRemoval(this, observer, preDrawListener));

        return cancellableContinuation.getResult();
    }


    public ViewSize getSize() {
        ImageView view = this.view;
        ViewGroup.LayoutParams params = view.getLayoutParams();

        // Missing layout params count as -1, the MATCH_PARENT value, so that axis falls back to
        // the measured size.
        int paramWidth = params != null ? params.width : -1;
        CoroutineUtils width = dimensionToSize(paramWidth, view.getWidth(), view.getPaddingLeft() + view.getPaddingRight());
        if (width == null) return null;

        ViewGroup.LayoutParams heightParams = view.getLayoutParams();
        int paramHeight = heightParams != null ? heightParams.height : -1;
        CoroutineUtils height = dimensionToSize(paramHeight, view.getHeight(), view.getPaddingTop() + view.getPaddingBottom());
        if (height == null) return null;

        return new ViewSize(width, height);
    }

    @Override public boolean equals(Object objExt) {
        if (this == objExt) {
            return true;
        } else if (objExt instanceof ImageViewSizeResolver) {
            ImageView objView = ((ImageViewSizeResolver)objExt).view;
            if (this.view.equals(objView)) return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(true) + view.hashCode() * 31;
    }

    /**
     * Per axis, WRAP_CONTENT is undefined; otherwise the param minus padding is used if positive,
     * else the measured size minus padding, else null, which makes getSize return null. Param 100
     * with padding 20 gives 80; MATCH_PARENT with width 200 and padding 16 gives -17, then 184.
     */
    public static CoroutineUtils dimensionToSize(int paramSize, int viewSize, int padding) {
        if (paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) return UndefinedDimension.UNDEFINED;

        int paramWithoutPadding = paramSize - padding;
        if (paramWithoutPadding > 0) return new PixelDimension(paramWithoutPadding);
        int viewWithoutPadding = viewSize - padding;
        if (viewWithoutPadding > 0) return new PixelDimension(viewWithoutPadding);
        return null;
    }

}
