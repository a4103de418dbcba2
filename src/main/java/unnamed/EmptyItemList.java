package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** Kotlin's shared immutable empty list (emptyList()). */
public final class EmptyItemList {
    public static final List INSTANCE = CollectionsKt.emptyList();

    private EmptyItemList() {
    }
}
