/*
 * Registered as a global layout listener, it calls F on the held Material Slider each time the
 * view tree it observes is laid out.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.google.android.material.slider.Slider;

public final class SliderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Slider slider;

    public SliderLayoutListener(Slider slider) {
        this.slider = slider;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        this.slider.F();
    }
}
