/*
 * Checked exception that carries an ErrorResult2 and takes its message and cause from it.
 */
package unnamed;

public final class ApiException extends Exception {
    private final ErrorResult2 apiError;

    public ApiException(ErrorResult2 apiError) {
        super(apiError.getMessage(), apiError.getOriginalException());
        this.apiError = apiError;
    }

    public final ErrorResult2 getApiError() {
        return this.apiError;
    }
}
