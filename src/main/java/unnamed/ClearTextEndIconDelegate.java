/*
 * Drives a clear-text end icon for TextInputLayout2, showing it only while the field or the icon
 * has focus and there is text or suffix text. initAnimators builds a scale-and-fade-in set and a
 * fade-out animator, and animateIcon switches between them. initAnimators must therefore run
 * before setUp or any suffix change. The same focus handler serves both the edit text and the icon
 * view.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.EditText;

import com.teltano.povarenok.R;

public final class ClearTextEndIconDelegate extends EndIconDelegate {
	public final int fadeDuration;
	public final int scaleDuration;
	public final TimeInterpolator linearInterpolator;
	public final TimeInterpolator emphasizedInterpolator;

	public EditText editText;
	public AnimatorSet animatorSet;
	public ValueAnimator hideAnimator;

	public final ClickDispatcher clickListener = new ClickDispatcher(1, this);

	public final FocusChangeHandler focusChangeListener = new FocusChangeHandler(this, 0);

	public ClearTextEndIconDelegate(TextInputLayout2 textInputLayout) {
		super(textInputLayout);
		// Both durations are resolved from the same motionDurationShort3 attribute and differ only
		// in the defaults passed, 100 and 150.
		fadeDuration =
				Singletons.resolveDuration(
						textInputLayout.getContext(),
						R.attr.motionDurationShort3,
						100);
		scaleDuration =
				Singletons.resolveDuration(
						textInputLayout.getContext(),
						R.attr.motionDurationShort3,
						150);
		linearInterpolator =
				ElementUtils.resolveInterpolator(
						textInputLayout.getContext(),
						R.attr.motionEasingLinearInterpolator,
						Interpolators.LINEAR);
		emphasizedInterpolator =
				ElementUtils.resolveInterpolator(
						textInputLayout.getContext(),
						R.attr.motionEasingEmphasizedInterpolator,
						Interpolators.EMPHASIZED);
	}



	@Override
	public final void onEditTextAttached(EditText editText) {
		this.editText = editText;
		// Initial visibility is set without animation, and shouldShowIcon stays false until
		// editText is assigned on the line above.
		textInputLayout.setEndIconVisible(shouldShowIcon());
	}

	@Override
	public final void tearDown() {
		if (editText != null) {
			// The teardown action is posted to the edit text's message queue rather than run
			// inline, and nothing is posted when no edit text was attached.
			editText.post(new DeferredAction(4, this));
		}
	}

	@Override
	public final View.OnFocusChangeListener getOnIconViewFocusChangeListener() {
		return focusChangeListener;
	}

	@Override
	public final void initAnimators() {
		// Showing runs scale 0.8 to 1 and alpha 0 to 1 together. Hiding only fades alpha from 1 to
		// 0, and both fades share fadeDuration and the linear curve.
		ValueAnimator scaleAnimator = ValueAnimator.ofFloat(.8f, 1);
		scaleAnimator.setInterpolator(emphasizedInterpolator);
		scaleAnimator.setDuration(scaleDuration);
		scaleAnimator.addUpdateListener(new AnimatorUpdateHandler(this, 1));
		ValueAnimator opacityAnimator = ValueAnimator.ofFloat(0, 1);
		opacityAnimator.setInterpolator(linearInterpolator);
		opacityAnimator.setDuration(fadeDuration);
		opacityAnimator.addUpdateListener(new AnimatorUpdateHandler(this, 0));
		animatorSet = new AnimatorSet();
		animatorSet.playTogether(scaleAnimator, opacityAnimator);
		animatorSet.addListener(new AnimatorStateHandler(this, 0));
		ValueAnimator hideAnimator = ValueAnimator.ofFloat(1, 0);
		hideAnimator.setInterpolator(linearInterpolator);
		hideAnimator.setDuration(fadeDuration);
		hideAnimator.addUpdateListener(new AnimatorUpdateHandler(this, 0));
		this.hideAnimator = hideAnimator;
		this.hideAnimator.addListener(new AnimatorStateHandler(this, 1));
	}

	@Override
	public final void setUp() {
		// When suffix text is set, visibility is driven by onSuffixVisibilityChanged, which acts
		// only in that case.
		if (endLayout.suffixText != null) {
			return;
		}
		animateIcon(shouldShowIcon());
	}

	@Override
	public final int getIconDrawableResId() {
		return R.drawable.mtrl_ic_cancel;
	}

	@Override
	public final int getIconContentDescriptionResId() {
		return R.string.clear_text_end_icon_content_description;
	}

	@Override
	public final View.OnClickListener getOnIconClickListener() {
		return clickListener;
	}

	@Override
	public final void onSuffixVisibilityChanged(boolean visible) {
		if (endLayout.suffixText == null) {
			return;
		}
		animateIcon(visible);
	}

	@Override
	public final View.OnFocusChangeListener getOnEditTextFocusChangeListener() {
		return focusChangeListener;
	}

	public final void animateIcon(boolean shouldBeVisible) {
		// isVisible is true when the icon already shows the target state. The animator is then
		// started and ended at once so it jumps to its final values: a visible icon asked to show
		// snaps to scale 1 and alpha 1.
		boolean isVisible = endLayout.isEndIconVisible() == shouldBeVisible;
		// A show request while the show set is running is ignored, so it is not restarted. A hide
		// request always cancels the show set and restarts the fade-out.
		if (shouldBeVisible && !animatorSet.isRunning()) {
			hideAnimator.cancel();
			animatorSet.start();
			if (isVisible) {
				animatorSet.end();
			}
		} else if (!shouldBeVisible) {
			animatorSet.cancel();
			hideAnimator.start();
			if (isVisible) {
				hideAnimator.end();
			}
		}
	}

	public final boolean shouldShowIcon() {
		// Show the option to clear the text only if EditText is on focus and contains any text or suffix text is set.
		return editText != null
				&& (editText.hasFocus() || endIconView.hasFocus())
				&& (editText.getText().length() > 0
				|| endLayout.suffixText != null);
	}
}
