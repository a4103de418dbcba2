/*
 * Exception for data store failures, taking a message, a cause or both and passing them to
 * BaseException.
 */
package unnamed;

public final class DataStoreException extends BaseException {
    private static final long serialVersionUID = 1;

    public DataStoreException(String message) {
        super(message);
    }

    public DataStoreException(Throwable cause) {
        super(cause);
    }

    public DataStoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
