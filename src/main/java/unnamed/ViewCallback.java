package unnamed;

import com.teltano.povarenok.feature.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A text the main screen acts on: kind 0 a name search from the toolbar (opens the site's search
 * results as a list), kind 1 a link from the drawer (opened like any link).
 */
public final class ViewCallback implements Function1<String, Unit> {
    public final MainActivity activity;
    public final int kind;

    public ViewCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(String text) {
        if (kind == 0) {
            activity.navigationController.openRecipeList(QueryBuilder.searchUrl(text));
        } else {
            activity.navigationController.handleUrl(text);
        }
        return Unit.INSTANCE;
    }
}
