package unnamed;

import java.util.Iterator;
import kotlin.sequences.Sequence;

/** Iterable.asSequence(): a sequence over the elements of an Iterable. */
public final class ScriptNodes implements Sequence {
    public final int kind;
    public final Iterable items;

    public ScriptNodes(int kind, Iterable items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public Iterator iterator() {
        return items.iterator();
    }
}
