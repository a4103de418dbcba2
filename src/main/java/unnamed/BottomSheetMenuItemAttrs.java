package unnamed;

import com.teltano.povarenok.R;

/** Attributes BottomSheetMenuItem reads from XML: index 0 the icon, 1 the title, 2 the show-arrow flag. */
public final class BottomSheetMenuItemAttrs {
    public static final int[] ATTRS = R.styleable.BottomSheetMenuItem;

    private BottomSheetMenuItemAttrs() {
    }
}
