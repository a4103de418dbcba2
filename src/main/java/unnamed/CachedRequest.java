/*
 * Request snapshot with two construction modes recorded in kind. Kind 0 copies fields from a
 * RequestData and keeps the content as a ByteReadChannel. Kind 1 copies fields from an existing
 * RequestContext and keeps the content as a byte array. Most getters return the stored field
 * whatever the kind. Only getContent differs, building a channel from the stored bytes on every
 * call for kind 1.
 */
package unnamed;

import okhttp3.MediaType;

public final class CachedRequest extends RequestContext {
    /**
     * Set to 0 or 1 by the two constructors; getContent uses it to decide how to cast content.
     */
    public final int kind;
    public final CoroutineContext body;
    public final Object content;
    public final CookieValues cookies;
    public final HeaderValues headers;
    public final MessageBody requestBody;
    public final MessageBody responseBody;
    public final MediaType mediaType;
    public final RequestScope url;

    public CachedRequest(RequestScope requestScope, RequestData requestData) {
        super();
        this.kind = 0;
        this.url = requestScope;
        this.body = requestData.body;
        this.headers = requestData.headers;
        this.cookies = requestData.cookies;
        this.requestBody = requestData.requestBody;
        this.responseBody = requestData.responseBody;
        Object obj = requestData.content;
        // Content that is not a channel, including null, is replaced by the shared empty channel,
        // so getContent never returns null for kind 0.
        ByteReadChannel byteReadChannel = obj instanceof ByteReadChannel ? (ByteReadChannel) obj : null;
        if (byteReadChannel == null) {
            ByteReadChannel.Companion.getClass();
            byteReadChannel = ByteReadChannelCompanion.EMPTY;
        }
        this.content = byteReadChannel;
        this.mediaType = requestData.mediaType;
    }

    public CachedRequest(CachedRequestScope cachedRequestScope, byte[] bArr, RequestContext requestContext) {
        super();
        this.kind = 1;
        this.url = cachedRequestScope;
        // The byte array is stored as given rather than copied, so later changes to it show in the
        // content.
        this.content = bArr;
        this.headers = requestContext.getHeaders();
        this.cookies = requestContext.getCookies();
        this.requestBody = requestContext.getRequestBody();
        this.responseBody = requestContext.getResponseBody();
        this.mediaType = requestContext.getMediaType();
        // Every field except content comes from the source context's getters at construction time,
        // so later changes to that context are not picked up.
        this.body = requestContext.getBody();
    }

    @Override // unnamed.RequestContext
    public final MediaType getMediaType() {
        switch (this.kind) {
            case 0:
                // For kind 0 the stored media type is returned as given.
                return this.mediaType;
            default:
                return this.mediaType;
        }
    }

    @Override // unnamed.RequestContext
    public final ByteReadChannel getContent() {
        switch (this.kind) {
            case 0:
                return (ByteReadChannel) this.content;
            default:
                // The byte[] cast holds because only the kind 1 constructor stores a byte array.
                return FragmentViewFinderBase.fromBytes((byte[]) this.content);
        }
    }

    @Override // unnamed.RequestContext
    public final MessageBody getRequestBody() {
        switch (this.kind) {
            case 0:
                return this.requestBody;
            default:
                return this.requestBody;
        }
    }

    @Override // unnamed.RequestContext
    public final CoroutineContext getBody() {
        switch (this.kind) {
            case 0:
                return this.body;
            default:
                return this.body;
        }
    }

    @Override // unnamed.RequestContext
    public final MessageBody getResponseBody() {
        switch (this.kind) {
        }
        return this.responseBody;
    }

    @Override // unnamed.RequestContext
    public final HeaderValues getHeaders() {
        switch (this.kind) {
        }
        return this.headers;
    }

    @Override // unnamed.RequestContext
    public final CookieValues getCookies() {
        switch (this.kind) {
            case 0:
                return this.cookies;
            default:
                return this.cookies;
        }
    }

    @Override // unnamed.RequestContext
    public final RequestScope getUrl() {
        switch (this.kind) {
            case 0:
                return this.url;
            default:
                return this.url;
        }
    }
}
