/*
 * Maps AtomicBoolean to and from a plain boolean: b wraps reader.Y() in a new AtomicBoolean, and c
 * writes its current get() value through writer.g0.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public class AtomicBooleanAdapter extends p33 {
    @Override
    public final Object b(u61 reader) {
        return new AtomicBoolean(reader.Y());
    }

    @Override
    public final void c(a71 writer, Object object) throws IOException {
        writer.g0(((AtomicBoolean) object).get());
    }
}
