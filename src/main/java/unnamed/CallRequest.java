/*
 * Request view fixed at construction: method, URL, content and attributes are read once from the
 * builder, while the owning call is kept for later lookups. Afterwards, reassigning the builder's
 * fields does not change this object.
 */
package unnamed;

public final class CallRequest implements g01 {
    public final RequestScope call;
    public final qz0 method;
    public final RequestUrl url;
    public final ev0 content;
    public final RequestAttributes attributes;

    public CallRequest(RequestScope call, i01 builder) {
        this.call = call;
        this.method = builder.b;
        this.url = builder.a;
        this.content = builder.c;
        this.attributes = builder.f;
    }

    @Override
    public final BodyContent a() {
        return this.content;
    }

    @Override
    public final f20 d() {
        // The context is read from the call on each request rather than captured at construction.
        return this.call.getContext();
    }

    @Override
    public final RequestAttributes getAttributes() {
        return this.attributes;
    }

    @Override
    public final qz0 getMethod() {
        return this.method;
    }

    @Override
    public final RequestUrl getUrl() {
        return this.url;
    }

    @Override
    public final RequestScope t() {
        return this.call;
    }
}
