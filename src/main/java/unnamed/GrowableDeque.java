package unnamed;

/** Decompiled-shape name for kotlin.collections.ArrayDeque (a growable double-ended queue). */
public final class GrowableDeque extends java.util.ArrayDeque<Object> {
}
