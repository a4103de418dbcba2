/*
 * Lets the user scroll this text field's own text inside a scrolling parent. On touch down, if the
 * text can scroll either way, the field asks its parent to stop intercepting touches, and on lift
 * or cancel it hands interception back; the event then goes to the standard handling.
 */
package com.teltano.povarenok.feature.recipes.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.google.android.material.textfield.TextInputEditText;

public final class CommentEditText extends TextInputEditText {

    public CommentEditText(Context context) {
        // 6 & 2 is 2, so this constructor passes null attributes.
        this(context, null, 6);
    }

    public CommentEditText(Context context, AttributeSet attrs) {
        // 4 & 2 is 0, so the given attributes are kept.
        this(context, attrs, 4);
    }

    // Bit 2 of defaultsMask drops the given attributes; the default style is always 0.
    public CommentEditText(Context context, AttributeSet attrs, int defaultsMask) {
        super(context, (defaultsMask & 2) != 0 ? null : attrs, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (canScrollVertically(-1) || canScrollVertically(1)) {
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.onTouchEvent(event);
    }
}
