package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** Kotlin stdlib listOf(element) under the name the code calls it by. */
public final class LifecycleScopes {
    private LifecycleScopes() {
    }

    public static List singletonList(Object item) {
        return CollectionsKt.listOf(item);
    }
}
