package unnamed;

import kotlin.Unit;

/** Hands a section to open back from the sections sheet, once its checks have passed. */
public final class SectionResult implements Clock {
    public final RightMenuFragment fragment;
    public final String url;

    public SectionResult(RightMenuFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public Object invoke() {
        fragment.onDialogResult(new DialogResult.OpenSection(url));
        return Unit.INSTANCE;
    }
}
