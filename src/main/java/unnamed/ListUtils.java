package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** Kotlin stdlib list functions (kotlin.collections.CollectionsKt). */
public final class ListUtils {
    private ListUtils() {
    }

    /** firstOrNull */
    public static Object first(List list) {
        return CollectionsKt.firstOrNull(list);
    }

    /** lastOrNull */
    public static Object last(List list) {
        return CollectionsKt.lastOrNull(list);
    }

    public static Object requireFirst(List list) {
        return CollectionsKt.first(list);
    }

    public static Object requireLast(List list) {
        return CollectionsKt.last(list);
    }

    public static Object getOrNull(int index, List list) {
        return CollectionsKt.getOrNull(list, index);
    }
}
