/*
 * Gives Java callers Kotlin collection functions that return new lists or sets and leave their
 * inputs unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Decompiled-shape name for kotlin.collections functions. A trailing {@code mask} argument is the
 * decompiled default-argument mask: a set bit means that argument took its default.
 */
public final class ListUtils {
    private ListUtils() {
    }

    /** firstOrNull: every caller checks for null (an empty list) or knows the list is not empty. */
    public static Object first(List list) {
        return CollectionsKt.firstOrNull(list);
    }

    /**
     * Unlike first, an empty list throws NoSuchElementException here.
     */
    public static Object requireFirst(List list) {
        return CollectionsKt.first(list);
    }

    public static Object firstOrNull(List list) {
        return CollectionsKt.firstOrNull(list);
    }

    /** lastOrNull, as first. */
    public static Object last(List list) {
        return CollectionsKt.lastOrNull(list);
    }

    /**
     * An empty list throws NoSuchElementException here.
     */
    public static Object requireLast(List list) {
        return CollectionsKt.last(list);
    }

    public static Object getOrNull(int index, List list) {
        // The index comes first in this signature; any index outside 0 to size minus 1, negative
        // ones included, gives null.
        return CollectionsKt.getOrNull(list, index);
    }

    public static List dropFirst(Iterable iterable) {
        // An empty iterable, or one with a single element, gives an empty list.
        return CollectionsKt.drop(iterable, 1);
    }

    public static List take(Iterable iterable, int n) {
        // A negative n throws IllegalArgumentException, and an n larger than the size returns
        // every element.
        return CollectionsKt.take(iterable, n);
    }

    public static List distinct(Iterable iterable) {
        // Keeps the first occurrence of each element and keeps their order.
        return CollectionsKt.distinct(iterable);
    }

    public static List toList(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static Set toSet(Iterable iterable) {
        return CollectionsKt.toSet(iterable);
    }

    public static List sorted(Iterable iterable) {
        // Natural order, so the elements must be Comparable with each other.
        return CollectionsKt.sorted(iterable);
    }

    public static <T extends Comparable<? super T>> T maxOrNull(Iterable<T> iterable) {
        // An empty iterable gives null.
        return CollectionsKt.<T>maxOrNull(iterable);
    }

    public static ArrayList plus(Collection collection, Iterable elements) {
        return (ArrayList) CollectionsKt.plus(collection, elements);
    }

    public static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1 transform, int mask) {
        // The mask bits are 1 for the separator, 2 for the prefix, 4 for the postfix and 32 for
        // the transform, while the limit and "..." are fixed. For example, mask 7 joins [a, b] as
        // "a, b", whatever separator, prefix and postfix were passed.
        return CollectionsKt.joinToString(iterable, (mask & 1) != 0 ? ", " : separator,
                (mask & 2) != 0 ? "" : prefix, (mask & 4) != 0 ? "" : postfix, -1, "...",
                (mask & 32) != 0 ? null : transform);
    }

    public static String join(Iterable iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1 transform, int mask) {
        // Has the same arguments and result as joinToString.
        return joinToString(iterable, separator, prefix, postfix, transform, mask);
    }
}
