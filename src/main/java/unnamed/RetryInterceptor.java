package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Retries a request that fails with an IOException, up to maxAttempts attempts in all; the last
 * failure is thrown.
 */
public final class RetryInterceptor implements Interceptor {
    public final int maxAttempts;

    public RetryInterceptor(int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        IOException failure = null;
        for (int attempt = 0; attempt < maxAttempts; attempt++) {
            try {
                return chain.proceed(chain.request());
            } catch (IOException e) {
                failure = e;
                if (chain.call().isCanceled()) {
                    break;
                }
            }
        }
        throw failure;
    }
}
