package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** kotlin.collections.CollectionsKt.listOf under the name the code calls it by. */
public final class CollectionsUtils {
    private CollectionsUtils() {
    }

    public static List asList(Object[] items) {
        return CollectionsKt.listOf(items);
    }
}
