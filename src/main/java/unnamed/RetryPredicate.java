/*
 * Decides whether a failure should be retried, with the rule picked by kind. Kind 0 looks at a
 * Throwable in the third argument. Any other kind looks at the response status in the third
 * argument.
 */
package unnamed;

import java.net.SocketTimeoutException;
import java.util.concurrent.CancellationException;

public final class RetryPredicate implements SuspendFunction3 {
    public int kind;

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int id = this.kind;
        switch (id) {
            case 0: {
                // retry on any failure except timeouts and cancellation
                Throwable cause = (Throwable) p3;
                ErrorCategory category = ErrorKinds.category;
                Throwable throwable = CoroutineUtils.unwrap(cause);
                // The error type checks use the unwrapped throwable. The CancellationException
                // check looks at the original cause instead.
                return !(throwable instanceof RetryableError || throwable instanceof TimeoutError
                        || throwable instanceof SocketTimeoutException || cause instanceof CancellationException);
            }
            default: {
                // retry on server errors (5xx)
                ResponseInfo response = (ResponseInfo) p3;
                int code = response.status().code;
                // Accepts 500 through 599 only. For example, 503 gives true, while 499 and 600
                // give false.
                return code >= 500 && code < 600;
            }
        }
    }
}
