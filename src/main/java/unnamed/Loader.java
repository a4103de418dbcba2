/*
 * Calls a bound method on receiver with one argument and returns Unit. The id, not the reflective
 * name or signature, picks the call: 8 starts editing a comment on the recipe detail screen, and 9
 * sets a span's drawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A bound one-argument method reference (Kotlin's compiled form of {@code receiver::method}); id
 * says which method it calls.
 */
public final class Loader extends FunctionReferenceImpl implements Function1 {
    public final int id;

    public Loader(int arity, Object receiver, Class owner, String name, String signature, int flags, int id) {
        super(arity, receiver, owner, name, signature, flags);
        this.id = id;
    }

    @Override
    public Object invoke(Object argument) {
        // The argument is cast to the type that the chosen method takes, so a wrong type throws
        // ClassCastException.
        switch (id) {
            case 8:
                ((com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity) receiver).startEdit((Comment) argument);
                return Unit.INSTANCE;
            case 9:
                ((DrawableSpan) receiver).setDrawable((Drawable) argument);
                return Unit.INSTANCE;
            default:
                // Any other id fails and the message carries the reference's name.
                throw new UnsupportedOperationException(getName());
        }
    }
}
