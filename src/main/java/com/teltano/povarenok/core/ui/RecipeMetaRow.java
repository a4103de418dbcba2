/*
 * Builds, in code, a horizontal row of three TextViews for time, likes and comments, all starting
 * GONE. bindMeta shows each view only when its string is present and sets its text, then hides the
 * whole row when no view is visible. The comments view can also carry a click listener set through
 * setOnCommentsClickListener.
 */
package com.teltano.povarenok.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.color.MaterialColors;
import com.teltano.povarenok.R;

import unnamed.Clock;
import unnamed.TextUtils2;

/**
 * A horizontal row showing recipe metadata: time, likes, comments.
 * Items with null or blank values are hidden automatically.
 */
public final class RecipeMetaRow extends LinearLayout {
    /**
     * Created once in the constructor and reused by bindMeta; the time view has no icon and uses
     * the success colour.
     */
    public final TextView timeText;
    public final TextView likesText;
    public final TextView commentsText;

    /**
     * The convenience constructors pass mask 4 or 6; only bit 2 is read here, so 6 drops attrs and
     * 4 keeps them.
     */
    public RecipeMetaRow(Context context, AttributeSet attrs, int defaultsMask) {
        // Bit 2 of defaultsMask replaces attrs with null.
        super(context, (defaultsMask & 2) != 0 ? null : attrs, 0);
        // 0 is horizontal orientation and 16 is vertical centring, so the icons and text line up
        // on one axis.
        setOrientation(0);
        setGravity(16);
        int metaGroupSpacing = getResources().getDimensionPixelSize(R.dimen.meta_group_spacing);
        int metaIconTextSpacing = getResources().getDimensionPixelSize(R.dimen.meta_icon_text_spacing);
        int metaIconSize = getResources().getDimensionPixelSize(R.dimen.meta_icon_size);
        TextView timeView = new TextView(context);
        timeView.setTextAppearance(R.style.TextAppearance_Povareshka_Meta);
        // Falls back to colour 0 when the theme lacks the attribute.
        timeView.setTextColor(MaterialColors.getColor(context, R.attr.povaColorSuccess, 0));
        // A minimum height equal to the icon size keeps the icon-less time view no shorter than
        // the icon-bearing views.
        timeView.setMinHeight(metaIconSize);
        timeView.setGravity(16);
        timeView.setVisibility(View.GONE);
        timeText = timeView;
        addView(timeText);
        TextView likesView = new TextView(context);
        likesView.setTextAppearance(R.style.TextAppearance_Povareshka_Meta);
        likesView.setTextColor(MaterialColors.getColor(context, R.attr.povaTextSecondary, 0));
        likesView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.heart, 0, 0, 0);
        likesView.setCompoundDrawablePadding(metaIconTextSpacing);
        likesView.setGravity(16);
        likesView.setVisibility(View.GONE);
        likesText = likesView;
        // -2 is wrap-content for both dimensions; the start margin separates this item from the
        // one before it.
        ViewGroup.MarginLayoutParams likesParams = new LinearLayout.LayoutParams(-2, -2);
        likesParams.setMarginStart(metaGroupSpacing);
        addView(likesText, likesParams);
        TextView commentsView = new TextView(context);
        commentsView.setTextAppearance(R.style.TextAppearance_Povareshka_Meta);
        commentsView.setTextColor(MaterialColors.getColor(context, R.attr.povaTextSecondary, 0));
        commentsView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cms, 0, 0, 0);
        commentsView.setCompoundDrawablePadding(metaIconTextSpacing);
        commentsView.setGravity(16);
        commentsView.setVisibility(View.GONE);
        commentsText = commentsView;
        ViewGroup.MarginLayoutParams commentsParams = new LinearLayout.LayoutParams(-2, -2);
        commentsParams.setMarginStart(metaGroupSpacing);
        addView(commentsText, commentsParams);
    }

    public final void bindMeta(String time, String likes, String comments) {
        int hidden = 8;
        // 0 is VISIBLE and 8 is GONE; for example bindMeta("20 min", null, x) makes the time view
        // visible and the likes view GONE.
        int timeVisibility = time != null && !TextUtils2.isBlank(time) ? 0 : 8;
        TextView timeText = this.timeText;
        timeText.setVisibility(timeVisibility);
        if (time != null && !TextUtils2.isBlank(time)) {
            // Hidden views keep their previous text, since setText is skipped rather than cleared.
            timeText.setText(time);
        }
        int likesVisibility = likes != null && !TextUtils2.isBlank(likes) ? 0 : 8;
        TextView likesText = this.likesText;
        likesText.setVisibility(likesVisibility);
        if (likes != null && !TextUtils2.isBlank(likes)) {
            likesText.setText(likes);
        }
        // Unlike the other two items, visibility here comes from isBlank alone, and the text is
        // set only after reading back the visible state.
        int commentsVisibility = TextUtils2.isBlank(comments) ? 8 : 0;
        TextView commentsText = this.commentsText;
        commentsText.setVisibility(commentsVisibility);
        if (commentsText.getVisibility() == 0) {
            commentsText.setText(comments);
        }
        // The row itself is hidden when none of its items is shown.
        setVisibility(timeText.getVisibility() == 0 || likesText.getVisibility() == 0
                || commentsText.getVisibility() == 0 ? 0 : hidden);
    }

    /**
     * A null listener removes the click handler and makes the comments view non-clickable;
     * otherwise each click calls listener.invoke().
     */
    public final void setOnCommentsClickListener(Clock listener) {
        View.OnClickListener clickListener = listener == null ? null : v -> listener.invoke();
        View commentsText = this.commentsText;
        commentsText.setOnClickListener(clickListener);
        commentsText.setClickable(listener != null);
    }

    public RecipeMetaRow(Context context, AttributeSet attrs) {
        this(context, attrs, 4);
    }

    public RecipeMetaRow(Context context) {
        this(context, null, 6);
    }
}
