/*
 * Unchecked Android runtime exception that carries only a message.
 */
package unnamed;

import android.util.AndroidRuntimeException;

public final class ViewRuntimeException extends AndroidRuntimeException {

    public ViewRuntimeException(final String name) {
        super(name);
    }

}
