/*
 * Wraps another TypeAdapter and handles JSON nulls itself. A null token is consumed and read as
 * null, a null value is written as JSON null, and only non-null data reaches delegate.
 */
package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public final class NullSafeTypeAdapter extends TypeAdapter {
    public final TypeAdapter delegate;
    public NullSafeTypeAdapter(TypeAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object read(JsonReader jsonreader) throws MalformedURLException, UnknownHostException, MalformedDataException {
        // 9 is the null token
        if (jsonreader.peekToken() == 9) {
            jsonreader.consumeNull();
            return null;
        } else {
            return delegate.read(jsonreader);
        }
    }

    @Override
    public final String toString() {
        return "NullSafeTypeAdapter[" + delegate + "]";
    }

    @Override
    public final void write(JsonWriter jsonwriter, Object obj) throws IOException {
        // delegate.write is never called with null, so the wrapped adapter does not need to check
        // for it.
        if (obj == null) {
            jsonwriter.writeNull();
            return;
        } else {
            delegate.write(jsonwriter, obj);
            return;
        }
    }
}
