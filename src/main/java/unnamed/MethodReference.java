package unnamed;

import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity;

/**
 * A bound two-argument method reference (Kotlin's compiled form of {@code receiver::method}); id
 * says which method it calls: 0 the recipe screen's startReply(comment, quote).
 */
public final class MethodReference implements CommentCallbacks {
    public final int arity;
    public final Object receiver;
    public final String name;
    public final int id;

    public MethodReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int id) {
        this.arity = arity;
        this.receiver = receiver;
        this.name = name;
        this.id = id;
    }

    @Override
    public Object invoke(Object first, Object second) {
        ((RecipeDetailActivity) receiver).startReply((Comment) first, (Boolean) second);
        return kotlin.Unit.INSTANCE;
    }
}
