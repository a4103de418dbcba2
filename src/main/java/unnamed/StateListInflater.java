/*
 * Parses the item children of a state-list XML element into parallel arrays of state sets and
 * StateDrawableItems, each item carrying an optional dimension or fraction value. inflate walks
 * the parser from the current element until that element's end tag or the end of the document. For
 * each direct item it reads the first styleable attribute and turns the item's other attributes
 * into a state set, using negative ids for false states. The arrays grow ten entries at a time and
 * must be allocated before inflate is called.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.StateSet;
import android.util.TypedValue;

import com.teltano.povarenok.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public final class StateListInflater {
    public int[][] stateSets;
    public StateDrawableItem[] items;
    public int stateCount;
    /**
     * Set to the first item and to any later item whose state set is empty, so the last such item
     * wins.
     */
    public StateDrawableItem defaultItem;

    public final void inflate(Context context, XmlResourceParser parser, AttributeSet attrs, Resources.Theme theme) throws XmlPullParserException, IOException {
        // Direct children of the current element sit one level deeper than it.
        int innerDepth = parser.getDepth() + 1;

        while (true) {
            int type = parser.next();
            // 1 is END_DOCUMENT, 2 START_TAG and 3 END_TAG in XmlPullParser.
            if (type == 1) {
                return;
            }

            int depth = parser.getDepth();
            // An end tag shallower than the children closes the enclosing element, so parsing
            // stops there.
            if (depth < innerDepth && type == 3) {
                break;
            }

            // Only item start tags at child depth are read; tags nested deeper are passed over.
            if (type == 2 && depth <= innerDepth && parser.getName().equals("item")) {
                Resources res = context.getResources();
                TypedArray array;
                // Without a theme, attributes are resolved from resources alone, without theme
                // lookups.
                if (theme == null) {
                    array = res.obtainAttributes(attrs, StateStyleable.ITEM_ATTRIBUTES);
                } else {
                    array = theme.obtainStyledAttributes(attrs, StateStyleable.ITEM_ATTRIBUTES, 0, 0);
                }

                IntFloatPair IntFloatPair = null;
                // A dimension becomes pair (2, size in pixels), so 4dp at density 2 gives 8. A
                // fraction becomes pair (1, fraction over base 1), so 50% gives 0.5. Any other
                // type leaves the pair null.
                TypedValue baseValue = array.peekValue(0);
                if (baseValue != null) {
                    switch (baseValue.type) {
                        case TypedValue.TYPE_DIMENSION:
                            DisplayMetrics dm = array.getResources().getDisplayMetrics();
                            IntFloatPair = new IntFloatPair(2, TypedValue.complexToDimensionPixelSize(baseValue.data, dm));
                            break;
                        case TypedValue.TYPE_FRACTION: {
                            IntFloatPair = new IntFloatPair(1, baseValue.getFraction(1.0F, 1.0F));
                        }
                    }
                }

                // Recycled only after the peeked value has been copied into the pair.
                array.recycle();
                int j = attrs.getAttributeCount();
                int[] states = new int[j];

                int k = 0;
                // Every attribute except widthChange becomes a state entry: its id if the
                // attribute's boolean value is true, and the negated id otherwise.
                for (int i = 0; i < j; ++i) {
                    int stateResId = attrs.getAttributeNameResource(i);
                    if (stateResId != R.attr.widthChange) {
                        int index = k++;
                        boolean isAttrEnabled = attrs.getAttributeBooleanValue(i, false);
                        stateResId = isAttrEnabled ? stateResId : -stateResId;
                        states[index] = stateResId;
                    }
                }

                // Trimming to the k filled entries drops the trailing zeros left by skipped
                // attributes. For widthChange, state_pressed=true and state_enabled=false, j is 3
                // and k is 2, giving {pressed, -enabled}.
                states = StateSet.trimStateSet(states, k);
                StateDrawableItem newItem = new StateDrawableItem();
                newItem.pair = IntFloatPair;
                if (stateCount == 0 || states.length == 0) {
                    defaultItem = newItem;
                }

                // When full, both arrays are copied into new ones ten entries larger, keeping them
                // the same length.
                if (stateCount >= stateSets.length) {
                    int size = stateCount + 10;
                    int[][] iArray = new int[size][];
                    System.arraycopy(stateSets, 0, iArray, 0, stateCount);
                    stateSets = iArray;

                    StateDrawableItem[] drawableItems = new StateDrawableItem[size];
                    System.arraycopy(items, 0, drawableItems, 0, stateCount);
                    items = drawableItems;
                }

                stateSets[stateCount] = states;
                items[stateCount] = newItem;
                ++stateCount;
            }
        }
    }
}
