/*
 * A plain IOException subtype with no fields or constructors of its own, so it can be caught apart
 * from other IOExceptions.
 */
package unnamed;

import java.io.IOException;

public final class CancelledIOException extends IOException {
}
