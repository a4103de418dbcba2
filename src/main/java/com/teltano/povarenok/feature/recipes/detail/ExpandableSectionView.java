/*
 * A card with a tappable header that shows or hides a content area. The constructor inflates the
 * section layout into the card, reads the title from the first styled attribute, starts expanded
 * without animation and wires the header's click. Once inflation finishes, views declared inside
 * the card in XML are moved into the content area, so they show and hide with it. setExpanded
 * switches the content's visibility and the arrow's rotation, and only animated calls reach
 * expandedListener.
 */
package com.teltano.povarenok.feature.recipes.detail;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.teltano.povarenok.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickDispatcher;
import unnamed.EqualityUtil;
import unnamed.SectionAttrs;

public final class ExpandableSectionView extends MaterialCardView {

    public final LinearLayout sectionRoot;
    public final ImageView toggleIcon;
    public final LinearLayout contentContainer;

    /**
     * Starts true and is kept in step by setExpanded.
     */
    public boolean expanded;

    /** Told of each expand or collapse by the user (the animated ones), to keep the state. */
    public java.util.function.Consumer<Boolean> expandedListener;

    /** The value of setExpanded's animate flag that its callers pass for "no animation". */
    public static final int DEFAULT_VALUE = 0;

    public ExpandableSectionView(Context context) {
        this(context, null, 6);
    }

    public ExpandableSectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 4);
    }

    // Bit 2 of defaultsMask drops the given attributes; the default style is always 0.
    public ExpandableSectionView(Context context, AttributeSet attrs, int defaultsMask) {
        super(context, (defaultsMask & 2) != 0 ? null : attrs, 0);
        // Clearing attrs here as well makes obtainStyledAttributes below ignore the XML
        // attributes, just as the super call did.
        if ((defaultsMask & 2) != 0) {
            attrs = null;
        }
        this.expanded = true;
        inflate(context, R.layout.view_expandable_section, this);
        sectionRoot = findViewById(R.id.sectionRoot);
        View sectionHeader = findViewById(R.id.sectionHeader);
        TextView sectionTitle = findViewById(R.id.sectionTitle);
        toggleIcon = findViewById(R.id.sectionToggle);
        contentContainer = findViewById(R.id.sectionContent);

        TypedArray ta = context.obtainStyledAttributes(
                attrs, SectionAttrs.ATTRS, R.attr.materialCardViewStyle, 0);
        sectionTitle.setText(ta.getString(0));
        ta.recycle();
        toggleIcon.setContentDescription(context.getString(R.string.detail_toggle_section));
        // Passing false applies the initial state at once and does not tell the listener.
        setExpanded(expanded, false);

        sectionHeader.setOnClickListener(new ClickDispatcher(3, this));
    }

    public void setExpanded(boolean expanded, boolean animate) {
        this.expanded = expanded;
        int visibility = expanded ? View.VISIBLE : View.GONE;
        contentContainer.setVisibility(visibility);
        // Collapsing turns the arrow a quarter turn, from 0 to -90 degrees.
        float rotation = expanded ? 0f : -90f;
        if (animate) {
            toggleIcon.animate().rotation(rotation).setDuration(200).start();
            if (expandedListener != null) {
                expandedListener.accept(expanded);
            }
        } else {
            toggleIcon.setRotation(rotation);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Children are collected first because removing them inside the index loop would shift
        // later ones down and skip some.
        List<View> toMove = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // sectionRoot, added by the inflate in the constructor, stays in place on the card.
            if (!EqualityUtil.areEqual(child, sectionRoot)) {
                toMove.add(child);
            }
        }
        for (View child : toMove) {
            removeView(child);
            contentContainer.addView(child);
        }
    }
}
