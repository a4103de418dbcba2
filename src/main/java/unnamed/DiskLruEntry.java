/*
 * Per-key record for a disk cache. It names two clean files and two temporary dirty files under
 * the cache directory, and tracks readability, the editor in progress, open snapshots and whether
 * the entry is a zombie. snapshot() returns a ReferenceReleaser only for an entry that is
 * readable, has no editor, is not a zombie and still has all its clean files, and it counts each
 * one in snapshotCount.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public final class DiskLruEntry {
    public final String key;
    public final long[] sizes;
    public final ArrayList cleanFiles;
    public final ArrayList dirtyFiles;
    public boolean readable;
    public CacheEditor currentEditor;
    public int snapshotCount;
    public boolean zombie;
    public final CacheJournal cache;

    public DiskLruEntry(final CacheJournal cacheJournal, final String key) {
        super();
        this.cache = cacheJournal;
        this.key = key;
        this.sizes = new long[2];
        this.cleanFiles = new ArrayList<CachePath>(2);
        this.dirtyFiles = new ArrayList<CachePath>(2);
        final StringBuilder builder = new StringBuilder(key);
        builder.append('.');
        // prefixLength marks the end of "key." so that setLength can strip each index suffix; for
        // key "k" the loop yields "k.0", "k.0.tmp", "k.1" and "k.1.tmp".
        final int prefixLength = builder.length();

        for(int index = 0; index < 2; ++index) {
            builder.append(index);
            this.cleanFiles.add(this.cache.directory.resolve(builder.toString()));
            builder.append(".tmp");
            this.dirtyFiles.add(this.cache.directory.resolve(builder.toString()));
            builder.setLength(prefixLength);
        }
    }

    public final ReferenceReleaser snapshot() {
        if (!this.readable) {
            return null;
        } else if (this.currentEditor == null && !this.zombie) {
            final ArrayList files = this.cleanFiles;
            final int size = files.size();

            int index;
            CacheJournal journal;
            for(index = 0; index < size; ++index) {
                final CachePath file = (CachePath)files.get(index);
                journal = this.cache;
                // A missing clean file makes the entry unusable, so it is removed from the journal
                // and no snapshot is returned; an IOException thrown during removal is swallowed.
                if (!journal.fileSystem.exists(file)) {
                    try {
                        // removeEntry can throw IOException without declaring it
                        if (false) {
                            throw (IOException) null;
                        }
                        journal.removeEntry(this);
                    } catch (IOException ignored) {
                    }

                    return null;
                }
            }

            ++this.snapshotCount;
            journal = this.cache;
            return new ReferenceReleaser(journal, this);
        } else {
            return null;
        }
    }
}
