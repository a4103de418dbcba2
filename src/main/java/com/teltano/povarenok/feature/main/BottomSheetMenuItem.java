/*
 * Builds a horizontal bottom-sheet menu row entirely in code: an optional leading icon, a
 * single-line title that ellipsizes and fills the remaining width, and an optional trailing
 * chevron. The constructor sets padding, background, height and bottom margin from dimension
 * resources, then reads the title, icon and arrow flag from styled attributes. When the attributes
 * give no icon or no arrow flag, those views stay GONE. setText and setShowArrow change the title
 * and the arrow afterward.
 */
package com.teltano.povarenok.feature.main;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltano.povarenok.R;

import unnamed.BottomSheetMenuItemAttrs;

public final class BottomSheetMenuItem extends LinearLayout {
  public final TextView titleView;

  public final ImageView arrowView;

  public BottomSheetMenuItem(Context context) {
    // 6 has bit 2 set, so no attributes are read and the row gets default title, icon and arrow
    // settings.
    this(context, null, 6);
  }

  public BottomSheetMenuItem(Context context, AttributeSet attrs) {
    // 4 leaves bit 2 clear, so the given attrs are applied.
    this(context, attrs, 4);
  }

  // Bit 2 of the last argument drops the given attributes.
  public BottomSheetMenuItem(Context context, AttributeSet attrs, int defStyleAttr) {
    // The int is used only as a flag mask; the superclass always receives style attribute 0.
    super(context, (defStyleAttr & 2) != 0 ? null : attrs, 0);
    setOrientation(LinearLayout.HORIZONTAL);
    // 16 is Gravity.CENTER_VERTICAL, which centers the icon, title and arrow vertically in the
    // fixed-height row.
    setGravity(16);
    int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.spacing_xl);
    int verticalPadding = getResources().getDimensionPixelSize(R.dimen.spacing_xs);
    setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    setBackgroundResource(R.drawable.bottom_sheet_item_background);
    // Full width and a fixed height from menu_item_height; a parent that adds this view with its
    // own params replaces these, margin included.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.menu_item_height));
    params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.menu_item_spacing);
    setLayoutParams(params);
    int iconSize = getResources().getDimensionPixelSize(R.dimen.icon_size);
    int iconSpacing = getResources().getDimensionPixelSize(R.dimen.spacing_s);
    ImageView iconView = new ImageView(context);
    // Stays hidden unless the attributes supply a nonzero icon resource.
    iconView.setVisibility(View.GONE);
    ViewGroup.MarginLayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
    iconParams.setMarginEnd(iconSpacing);
    addView(iconView, iconParams);
    TextView titleText = new TextView(context);
    titleText.setTextAppearance(R.style.TextAppearance_Povareshka_Subtitle);
    titleText.setMaxLines(1);
    titleText.setEllipsize(TextUtils.TruncateAt.END);
    this.titleView = titleText;
    // Width 0 with weight 1 gives the title all space the icon and arrow leave, so long text
    // ellipsizes instead of pushing the arrow out.
    addView(titleText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
    ImageView arrow = new ImageView(context);
    arrow.setImageResource(R.drawable.ic_chevron_right);
    arrow.setContentDescription(context.getString(R.string.menu_expand));
    arrow.setVisibility(View.GONE);
    this.arrowView = arrow;
    addView(arrow, new LinearLayout.LayoutParams(iconSize, iconSize));
    // Same bit-2 check as the super call; with a null set, every lookup below returns its default:
    // a null title, icon 0 and arrow false.
    TypedArray attributes = context.obtainStyledAttributes((defStyleAttr & 2) != 0 ? null : attrs, BottomSheetMenuItemAttrs.ATTRS, 0, 0);
    titleText.setText(attributes.getString(1));
    // 0 means no icon was given, which keeps the icon view GONE.
    int iconRes = attributes.getResourceId(0, 0);
    if (iconRes != 0) {
      iconView.setImageResource(iconRes);
      iconView.setVisibility(View.VISIBLE);
    }
    arrow.setVisibility(attributes.getBoolean(2, false) ? View.VISIBLE : View.GONE);
    // The TypedArray goes back to its pool here, so it must not be read after this line.
    attributes.recycle();
  }

  public final ImageView getArrowView() {
    return arrowView;
  }

  public final void setShowArrow(boolean show) {
    // GONE rather than INVISIBLE, so a hidden arrow takes no space and the weighted title widens.
    arrowView.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  public final void setText(CharSequence text) {
    titleView.setText(text);
  }
}
