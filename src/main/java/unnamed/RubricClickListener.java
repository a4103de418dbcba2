package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A picked rubric of the user's cookbook in the sections sheet (kind 9): its page opens once the
 * session still belongs to that user.
 */
public final class RubricClickListener implements Function1<Object, Unit> {
    public final int kind;
    public final RightMenuFragment fragment;
    public final String userId;

    public RubricClickListener(int kind, RightMenuFragment fragment, String userId) {
        this.kind = kind;
        this.fragment = fragment;
        this.userId = userId;
    }

    @Override
    public Unit invoke(Object item) {
        fragment.launchRequest(userId, new SectionResult(fragment, ((RubricItem) item).getUrl()));
        return Unit.INSTANCE;
    }
}
