/*
 * Static forwarders to kotlin.collections with no state of their own; joinToString goes through
 * ListUtils and passes the default-argument mask on unchanged.
 */
package unnamed;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Decompiled-shape name for kotlin.collections functions. A trailing {@code mask} argument is the
 * decompiled default-argument mask: a set bit means that argument took its default.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /**
     * Gives the iterable's size when it is a Collection and defaultSize otherwise, as used to
     * presize result lists; sizeOrDefault makes the same call.
     */
    public static int collectionSizeOrDefault(Iterable iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static int sizeOrDefault(Iterable iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static Object firstOrNull(List list) {
        return CollectionsKt.firstOrNull(list);
    }

    public static Object lastOrNull(List list) {
        return CollectionsKt.lastOrNull(list);
    }

    /**
     * Index comes first here, the reverse of the forwarded getOrNull(list, index); an index
     * outside the list, such as -1 or the size, gives null instead of throwing.
     */
    public static Object getOrNull(int index, List list) {
        return CollectionsKt.getOrNull(list, index);
    }

    public static Set toSet(Iterable iterable) {
        return CollectionsKt.toSet(iterable);
    }

    public static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1 transform, int mask) {
        return ListUtils.joinToString(iterable, separator, prefix, postfix, transform, mask);
    }
}
