/*
 * Rating bar that loads its drawable settings through RatingBarHelper. Once the helper holds a
 * sample tile bitmap, it widens its measured width to one tile per star. The helper must load from
 * attributes in the constructor before the first measure so that the tile can be used.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

import com.teltano.povarenok.R;

public final class TiledRatingBar extends RatingBar {
    public final RatingBarHelper helper;

    public TiledRatingBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.ratingBarStyle);
        // Theme verification runs before the helper is created and reads the attributes.
        ThemeChecks.verify(this, getContext());
        RatingBarHelper ratingBarHelper = new RatingBarHelper(this);
        this.helper = ratingBarHelper;
        ratingBarHelper.loadFromAttributes(attributeSet, R.attr.ratingBarStyle);
    }

    @Override // android.widget.RatingBar, android.widget.AbsSeekBar, android.widget.ProgressBar, android.view.View
    public final synchronized void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        Bitmap bitmap = (Bitmap) this.helper.sampleTile;
        if (bitmap != null) {
            // For example, a 24px tile with 5 stars requests 120px, resolved against the width
            // spec, while the height from super is kept.
            setMeasuredDimension(View.resolveSizeAndState(bitmap.getWidth() * getNumStars(), i, 0), getMeasuredHeight());
        }
    }
}
