/*
 * Reads and writes nullable Integer values. When l0 reports 9, h0 is called and null is returned.
 * A NumberFormatException from d0 is rethrown wrapped in v61, and a null number is written through
 * writer.A().
 */
package unnamed;

import java.io.IOException;

public class IntegerAdapter extends p33 {
    @Override
    public final Object b(u61 reader) {
        if (reader.l0() == 9) {
            reader.h0();
            return null;
        } else {
            try {
                return reader.d0();
            } catch (NumberFormatException exception) {
                throw new v61(exception);
            }
        }
    }

    @Override
    public final void c(a71 writer, Object object) throws IOException {
        Number number = (Number) object;
        if (number == null) {
            writer.A();
        } else {
            // Any Number is narrowed with intValue, so 3.9 is written as 3.
            writer.d0(number.intValue());
        }
    }
}
