package unnamed;

import java.util.Iterator;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/**
 * Kotlin's lazy sequence steps. kind 3 is map (transform each element); kind 1 is filterNot
 * (drop the elements the predicate accepts).
 */
public final class MappedSequence implements Sequence {
    private final Sequence result;

    public MappedSequence(Sequence source, Function1 function, int kind) {
        this.result = kind == 3 ? SequencesKt.map(source, function) : SequencesKt.filterNot(source, function);
    }

    @Override
    public Iterator iterator() {
        return result.iterator();
    }
}
