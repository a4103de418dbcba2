/*
 * Destination that takes byteCount bytes from an okio Buffer and can be flushed and closed.
 */
package unnamed;

import java.io.Flushable;

public interface BufferSink extends AutoCloseable, Flushable {
    void write(okio.Buffer buffer, long byteCount);
}
