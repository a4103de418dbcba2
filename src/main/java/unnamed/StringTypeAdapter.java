/*
 * Reads a JSON value as a string. When peekToken gives 9 it consumes a null and returns null, and
 * 8 returns the boolean as "true" or "false". Anything else goes through nextString.
 */
package unnamed;

import java.io.IOException;

public class StringTypeAdapter extends ValueAdapter {
    @Override
    public final Object read(JsonInput reader) {
        int token = reader.peekToken();
        if (token == 9) {
            reader.nextNull();
            return null;
        } else if (token == 8) {
            return Boolean.toString(reader.nextBoolean());
        } else {
            return reader.nextString();
        }
    }

    @Override
    public final void write(JsonOutput jsonWriter, Object obj) throws IOException {
        jsonWriter.value((String) obj);
    }
}
