package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A picked row of one of the sheet's asset sections (kind 0 the national cuisines, 1 the dish
 * rubricator, 2 the dishes, 3 the recipe purposes): its list opens on the main screen.
 */
public final class SectionToggleListener implements Function1<Object, Unit> {
    public final RightMenuFragment fragment;
    public final int kind;

    public SectionToggleListener(RightMenuFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object item) {
        String url = ((NamedLink) item).getUrl();
        if (url != null) {
            fragment.onDialogResult(new DialogResult.OpenSection(url));
        }
        return Unit.INSTANCE;
    }
}
