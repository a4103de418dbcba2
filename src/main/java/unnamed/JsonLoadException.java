/*
 * An IOException for JSON loading failures; the cause-only constructor copies the cause's message,
 * or uses null when no cause is given.
 */
package unnamed;

import java.io.IOException;

public class JsonLoadException extends IOException {
    public JsonLoadException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }

    public JsonLoadException(String string) {
        super(string);
    }

    public JsonLoadException(String string, Throwable cause) {
        super(string, cause);
    }
}
