/*
 * Reader whose close and bulk read each throw AssertionError instead of doing anything.
 */
package unnamed;

import java.io.Reader;

public final class ThrowingReader extends Reader {

    @Override
    public void close() {
        throw new AssertionError();
    }

    @Override
    public int read(char[] chars, int off, int len) {
        throw new AssertionError();
    }

}
