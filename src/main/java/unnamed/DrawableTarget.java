package unnamed;

import android.graphics.drawable.Drawable;
import coil.target.Target;
import kotlin.jvm.functions.Function1;

/** A Coil target that hands the loaded picture to a callback (the smile span's setDrawable). */
public final class DrawableTarget implements Target {
    public final Function1<Object, Object> onSuccess;

    public DrawableTarget(Function1<Object, Object> onSuccess) {
        this.onSuccess = onSuccess;
    }

    @Override
    public void onSuccess(Drawable result) {
        onSuccess.invoke(result);
    }
}
