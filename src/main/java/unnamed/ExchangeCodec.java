/*
 * Declares the calls a codec offers for one HTTP exchange: writing, flushing and finishing the
 * request, reading response headers, body, trailers and reported length, and cancelling.
 */
package unnamed;

import okhttp3.HttpUrl;
import okhttp3.Response;
import java.io.IOException;
import java.net.ProtocolException;

public interface ExchangeCodec {
    void cancel();

    HttpUrl createRequestBody(PremiumRequest request, long contentLength) throws ProtocolException;

    void finishRequest();

    void flushRequest();

    boolean isResponseComplete();

    Connection getConnection();

    Headers getTrailers();

    ResponseBodySource openResponseBody(Response response);

    long reportedContentLength(Response response);

    ResponseBuilder readResponseHeaders(boolean expectContinue);

    void writeRequest(PremiumRequest request) throws IOException;
}
