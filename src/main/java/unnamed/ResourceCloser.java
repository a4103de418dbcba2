/*
 * Lets a ReferenceReleaser be closed wherever a Closeable is expected, by forwarding close.
 */
package unnamed;

import java.io.Closeable;

public final class ResourceCloser implements Closeable {
    public final ReferenceReleaser resource;

    public ResourceCloser(ReferenceReleaser resource) {
        this.resource = resource;
    }

    @Override
    public final void close() {
        resource.close();
    }
}
