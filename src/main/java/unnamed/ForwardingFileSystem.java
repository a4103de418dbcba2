/*
 * Wraps another BaseFileSystem and forwards each operation to it, adding two behaviours of its
 * own: sink first creates any missing parent directories, and list returns a sorted copy. Several
 * methods call getClass on their argument to throw NullPointerException early on null, while
 * openReadOnly, appendingSink and list pass the path on unchecked.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ForwardingFileSystem extends BaseFileSystem {
    public final BaseFileSystem delegate;
    public ForwardingFileSystem(BaseFileSystem delegate) {
        delegate.getClass();
        this.delegate = delegate;
    }
    @Override
    public final PathMetadata metadataOrNull(FilePath path) {
        path.getClass();
        PathMetadata metadata$okio;
        metadata$okio = this.delegate.metadataOrNull(path);
        if (metadata$okio == null) {
            return null;
        }
        // With a symlink target present, a new PathMetadata is built from the same field values;
        // otherwise the delegate's object is returned unchanged.
        FilePath symlinkTarget = (FilePath) metadata$okio.symlinkTarget;
        if (symlinkTarget != null) {
            boolean z2 = metadata$okio.isRegularFile;
            boolean z3 = metadata$okio.isDirectory;
            Long l2 = (Long) metadata$okio.createdAtMillis;
            Long l3 = (Long) metadata$okio.lastModifiedAtMillis;
            Long l4 = (Long) metadata$okio.lastAccessedAtMillis;
            Map extras = (Map) metadata$okio.extras;
            // extras must be non-null on this path, or getClass throws NullPointerException.
            extras.getClass();
            return new PathMetadata(z2, z3, symlinkTarget, (Long) metadata$okio.size, l2, l3, l4, extras);
        }
        return metadata$okio;
    }
    @Override
    public final OpenFileHandle openReadOnly(FilePath path) {
        OpenFileHandle openReadOnly$okio = this.delegate.openReadOnly(path);
        return openReadOnly$okio;
    }
    @Override
    public final DataSink sink(FilePath path) {
        DataSink sink$okio;
        FilePath parent = path.parent();
        if (parent != null) {
            // create the missing parent directories, outermost first
            ListDeque missingDirectories = new ListDeque();
            // Climbs to the first existing ancestor; addFirst puts the outermost missing directory
            // first, so for a/b/c/f with only a existing the deque is [a/b, a/b/c] and each
            // directory is created after its parent.
            while (parent != null && !exists(parent)) {
                missingDirectories.addFirst(parent);
                parent = parent.parent();
            }
            for (Object directory : missingDirectories) {
                // Goes through this class's createDirectory, which null-checks and then forwards.
                createDirectory((FilePath) directory);
            }
        }
        sink$okio = this.delegate.sink(path);
        return sink$okio;
    }
    @Override
    public final DataSource source(FilePath path) {
        path.getClass();
        DataSource source$okio = this.delegate.source(path);
        return source$okio;
    }
    @Override
    public final void close() {
        this.delegate.close();
    }
    @Override
    public final DataSink appendingSink(FilePath path) {
        DataSink appendingSink$default = this.delegate.appendingSink(path);
        return appendingSink$default;
    }
    @Override
    public final void atomicMove(FilePath source, FilePath target) {
        // Only target is null-checked; source goes to the delegate as given.
        target.getClass();
        this.delegate.atomicMove(source, target);
    }
    @Override
    public final void delete(FilePath path) {
        path.getClass();
        this.delegate.delete(path);
    }
    @Override
    public final void createDirectory(FilePath path) {
        path.getClass();
        this.delegate.createDirectory(path);
    }
    @Override
    public String toString() {
        return ReflectionHelper.getKClass(ForwardingFileSystem.class).getSimpleName() + "(" + this.delegate + ")";
    }
    @Override
    public final List list(FilePath dir) {
        List list = this.delegate.list(dir);
        ArrayList arrayList = new ArrayList();
        // getClass rejects a null entry with NullPointerException before it is copied.
        for (Object obj : list) {
            FilePath path = (FilePath) obj;
            path.getClass();
            arrayList.add(path);
        }
        // Sorting a fresh ArrayList leaves the delegate's list in its own order.
        MutableLists.sort(arrayList);
        return arrayList;
    }
}
