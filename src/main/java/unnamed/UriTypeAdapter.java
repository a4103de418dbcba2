/*
 * Converts between JSON strings and java.net.URI, mapping a JSON null and the literal text "null"
 * to a null URI.
 */
package unnamed;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

public class UriTypeAdapter extends TypeAdapter {

    @Override
    public final Object read(JsonReader jsonReader) {
        if (jsonReader.peek() == 9) {
            jsonReader.nextNull();
            return null;
        } else {
            try {
                String str = jsonReader.nextString();
                return str.equals("null") ? null : new URI(str);
            } catch (URISyntaxException e) {
                // Malformed text surfaces as a DataStoreException wrapping the URISyntaxException.
                throw new DataStoreException(e);
            }
        }
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object o) throws IOException {
        URI uri = (URI) o;
        // Writes the URI's ASCII-escaped form; a null URI passes null on to the writer.
        jsonWriter.value(uri == null ? null : uri.toASCIIString());
    }

}
