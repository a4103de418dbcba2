package unnamed;

import com.teltano.povarenok.R;

/** Attributes ExpandableSectionView reads from XML: index 0 the section title. */
public final class SectionAttrs {
    public static final int[] ATTRS = R.styleable.ExpandableSectionView;

    private SectionAttrs() {
    }
}
