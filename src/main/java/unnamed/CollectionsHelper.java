package unnamed;

import kotlin.collections.CollectionsKt;

/** kotlin.collections.CollectionsKt under the name the code calls it by. */
public final class CollectionsHelper {
    private CollectionsHelper() {
    }

    public static int collectionSizeOrDefault(Iterable items, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(items, defaultSize);
    }
}
