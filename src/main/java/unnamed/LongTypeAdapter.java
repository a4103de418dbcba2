/*
 * Reads a JSON number or null as a Long, and writes any Number as a long.
 */
package unnamed;

import java.io.IOException;

public class LongTypeAdapter extends TypeAdapter {
    @Override // unnamed.TypeAdapter
    public final Object read(JsonReader jsonReader) {
        // 9 is the null token
        if (jsonReader.peek() == 9) {
            jsonReader.nextNull();
            return null;
        }
        try {
            return Long.valueOf(jsonReader.nextLong());
        } catch (NumberFormatException e) {
            // A number that cannot be read as a long is rethrown as JsonFormatException.
            throw new JsonFormatException(e);
        }
    }

    @Override // unnamed.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        Number number = (Number) obj;
        if (number == null) {
            jsonWriter.nullValue();
        } else {
            // longValue truncates fractions, so 2.9 is written as 2.
            jsonWriter.value(number.longValue());
        }
    }
}
