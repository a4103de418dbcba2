/*
 * Closeable handle that gives back one snapshot reference to a cache entry. close has effect only
 * the first time. It decrements the entry's snapshotCount while holding the cache's lock.
 */
package unnamed;

import java.io.Closeable;

public final class ReferenceReleaser implements Closeable {

    public boolean closed;

    public final CacheJournal owner;

    public final DiskLruEntry reference;

    public ReferenceReleaser(CacheJournal owner, DiskLruEntry reference) {
        this.owner = owner;
        this.reference = reference;
    }

    @Override
    public final void close() {
        if (this.closed) {
            return;
        }
        this.closed = true;
        CacheJournal cache = this.owner;
        synchronized (cache) {
            DiskLruEntry entry = this.reference;
            // Only the close that drops the count to zero on a zombie entry evicts it. With a
            // count of 2, the first close leaves 1 and does nothing more, and the second reaches 0
            // and evicts.
            if (--entry.snapshotCount == 0 && entry.zombie) {
                Pattern keyPattern = CacheJournal.PATTERN;
                cache.evict(entry);
            }
        }
    }
}
