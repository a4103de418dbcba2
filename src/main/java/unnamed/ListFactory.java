/*
 * Returns a read-only list with exactly one item, which may be null.
 */
package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** Kotlin stdlib listOf(element). */
public final class ListFactory {
    private ListFactory() {
    }

    public static List listOf(Object item) {
        return CollectionsKt.listOf(item);
    }
}
