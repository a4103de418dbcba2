/*
 * Adds an Accept header asking for JSON to each request passing through this OkHttp interceptor,
 * then hands the request on down the chain.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The backend client's interceptor: its requests ask for JSON.
 */
public final class RequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // An Accept header already set by the caller is kept as it is.
        if (request.header("Accept") == null) {
            request = request.newBuilder().header("Accept", "application/json").build();
        }
        return chain.proceed(request);
    }
}
