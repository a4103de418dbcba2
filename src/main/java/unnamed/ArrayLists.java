/*
 * Static Java access to Kotlin stdlib collection helpers: array views, list building, a
 * collection's index range and the index-overflow error.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;

/** Kotlin stdlib collection functions (CollectionsKt / ArraysKt). */
public final class ArrayLists {
    private ArrayLists() {
    }

    public static List asList(Object[] items) {
        return ArraysKt.asList(items);
    }

    public static List listOf(Object[] items) {
        return CollectionsKt.listOf(items);
    }

    public static IntRange getIndices(Collection c) {
        // An empty collection gives the empty range 0..-1.
        return CollectionsKt.getIndices(c);
    }

    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }
}
