/*
 * Reads and writes byte values as JSON numbers, with JSON null passed through as Java null both
 * ways.
 */
package unnamed;

import java.io.IOException;

public class ByteTypeAdapter extends TypeAdapter {

    @Override
    public final Object read(JsonReader in) {
        // 9 is the null token
        if (in.peek() == 9) {
            in.nextNull();
            return null;
        }
        try {
            int intValue = in.nextInt();
            // Accepts -128 to 255; values from 128 to 255 wrap in the cast, so 200 is returned as
            // -56, while 256 or -129 throw with the reader's path.
            if (intValue > 255 || intValue < -128) {
                throw new JsonDataException("Lossy conversion from " + intValue + " to byte; at path " + in.getPath());
            }
            return (byte) intValue;
        } catch (NumberFormatException e) {
            throw new JsonDataException(e);
        }
    }

    @Override
    public final void write(JsonWriter out, Object obj) throws IOException {
        Number value = (Number) obj;
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value.byteValue());
        }
    }
}
