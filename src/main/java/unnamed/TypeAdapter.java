/*
 * Base for JSON converters that turn reader tokens into objects and objects into writer output.
 * nullSafe wraps an adapter for null handling, reusing it when it is already wrapped.
 */
package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public abstract class TypeAdapter {
    public abstract Object read(JsonReader reader) throws MalformedURLException, UnknownHostException, JsonParseException;

    public abstract void write(JsonWriter writer, Object obj) throws IOException;

    public final NullSafeTypeAdapter nullSafe() {
        // An adapter that is already null-safe is returned as-is, so calling nullSafe twice never
        // wraps it twice.
        NullSafeTypeAdapter adapter = this instanceof NullSafeTypeAdapter ? (NullSafeTypeAdapter) this : new NullSafeTypeAdapter(this);
        return adapter;
    }
}
