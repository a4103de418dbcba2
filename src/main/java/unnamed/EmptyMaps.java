package unnamed;

import java.util.Map;
import kotlin.collections.MapsKt;

/** Kotlin's shared immutable empty map (emptyMap()). */
public final class EmptyMaps {
    public static final Map EMPTY = MapsKt.emptyMap();

    private EmptyMaps() {
    }
}
