/*
 * Serves files from a class loader's resources as a read-only FileSystem. Each incoming path is
 * first resolved against SEPARATOR and turned back into a relative string. metadataOrNull, source
 * and list then try that string under each (FileSystem, base Path) pair from roots, in list order.
 * openReadOnly instead asks classLoader.getResource directly. Every write operation (sink,
 * appendingSink, atomicMove, createDirectory, delete) throws an IOException naming this file
 * system as read-only, passed through rethrow so the methods need no throws clause.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class ClassLoaderFileSystem extends FileSystem {

    /**
     * The root "/" that every incoming path is resolved against before the part relative to it is
     * taken, so all lookups use one form of the path.
     */
    public static final Path SEPARATOR;

    static {
        String separator = Path.DIRECTORY_SEPARATOR;
        SEPARATOR = PathFactory.fromString("/");
    }

    public final ClassLoader classLoader;

    /**
     * Read through getValue and cast to a list of PageParserEntry pairs: first is the FileSystem
     * to query, second is the base Path the relative string is appended to.
     */
    public final Lazy roots;

    public final FileSystem delegate;

    public ClassLoaderFileSystem(ClassLoader classLoader) {
        super();
        this.classLoader = classLoader;
        this.delegate = FileSystem.SYSTEM;
        this.roots = new Lazy(new BlockLambda(23, this));
    }

    @Override
    public final FileMetadata metadataOrNull(Path path) {
        // Throws NullPointerException on a null path before any lookup.
        path.getClass();
        if (FlowKt2.isRelative(path)) {
            Path canonicalPath = SEPARATOR;
            canonicalPath.getClass();
            // Resolves the path under "/" with the flag true, then takes the part relative to "/"
            // as a UTF-8 string. With a base of "res", the suffix "img/a.png" is looked up as
            // res/img/a.png.
            String suffix = PathResolver.resolve(canonicalPath, path, true).relativeTo(canonicalPath).pathBytes.utf8();
            // The first root that reports non-null metadata wins; later roots are not asked.
            for (PageParserEntry rootPair : (List<PageParserEntry>) this.roots.getValue()) {
                FileSystem resourceFileSystem = (FileSystem) rootPair.first();
                Path base = (Path) rootPair.second();
                FileMetadata metadata = resourceFileSystem.metadataOrNull(base.resolve(suffix));
                if (metadata != null) {
                    return metadata;
                }
            }
        }
        // Reached for a path that FlowKt2.isRelative rejects, or when no root knows the path.
        return null;
    }

    @Override
    public final Source source(Path path) {
        if (FlowKt2.isRelative(path)) {
            Path root = SEPARATOR;
            root.getClass();
            String relativePath = PathResolver.resolve(root, path, true).relativeTo(root).pathBytes.utf8();
            for (PageParserEntry rootPair : (List<PageParserEntry>) this.roots.getValue()) {
                FileSystem fileSystem = (FileSystem) rootPair.first();
                Path base = (Path) rootPair.second();
                // Roots are tried in order, and only FileNotFoundException moves on to the next
                // one. Any other exception from a root's source propagates to the caller.
                try {
                    // Lets the checked exception be caught below.
                    if (false) {
                        throw (FileNotFoundException) null;
                    }
                    return fileSystem.source(base.resolve(relativePath));
                } catch (FileNotFoundException cause) {
                }
            }
            // Every root failed with FileNotFoundException, so the original path is reported
            // through CollectionFactory.throwFileNotFound.
            CollectionFactory.throwFileNotFound(path, "file not found: ");
            return null;
        }
        // A path rejected by FlowKt2.isRelative is reported as not found without consulting any
        // root.
        CollectionFactory.throwFileNotFound(path, "file not found: ");
        return null;
    }

    @Override
    public final Sink sink(Path path) {
        // Building the IOException inside try and passing it to rethrow lets this checked
        // exception leave a method that declares none.
        try {
            path.getClass();
            throw new IOException(this + " is read-only");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final ReadOnlyHandle openReadOnly(Path path) {
        try {
            path.getClass();
            if (FlowKt2.isRelative(path)) {
                Path root = SEPARATOR;
                root.getClass();
                // Unlike the other lookups, this one passes false as the third argument to
                // PathResolver.resolve and skips roots entirely, asking the class loader for the
                // resource string directly.
                String resourcePath = PathResolver.resolve(root, path, false).relativeTo(root).pathBytes.utf8();
                URL resourceUrl = this.classLoader.getResource(resourcePath);
                if (resourceUrl != null) {
                    URLConnection connection = resourceUrl.openConnection();
                    // With caching off, this connection does not reuse a shared cached JarFile, so
                    // the stream it opens is independent of other readers of the same jar.
                    if (connection instanceof JarURLConnection) {
                        ((JarURLConnection) connection).setUseCaches(false);
                    }
                    InputStream stream = connection.getInputStream();
                    stream.getClass();
                    return CoroutineUtils.source(stream);
                }
                // getResource returned null, so no resource of that name is visible to the class
                // loader.
                CollectionFactory.throwFileNotFound(path, "file not found: ");
                return null;
            }
            CollectionFactory.throwFileNotFound(path, "file not found: ");
            return null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final Sink appendingSink(Path path) {
        try {
            throw new IOException(this + " is read-only");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final void atomicMove(Path path, Path path2) {
        try {
            path2.getClass();
            throw new IOException(this + " is read-only");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final void createDirectory(Path path) {
        try {
            path.getClass();
            throw new IOException(this + " is read-only");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final void delete(Path path) {
        try {
            path.getClass();
            throw new IOException(this + " is read-only");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final List list(Path path) {
        Path root = SEPARATOR;
        root.getClass();
        String relativePath = PathResolver.resolve(root, path, true).relativeTo(root).pathBytes.utf8();
        // A LinkedHashSet keeps the first-seen order and drops names that several roots list.
        LinkedHashSet result = new LinkedHashSet<>();
        boolean found = false;
        for (PageParserEntry rootPair : (List<PageParserEntry>) this.roots.getValue()) {
            FileSystem fileSystem = (FileSystem) rootPair.first();
            Path base = (Path) rootPair.second();
            try {
                // Lets the checked exception be caught below.
                if (false) {
                    throw (IOException) null;
                }
                // A root whose listing throws IOException is skipped and does not count toward
                // found.
                Iterable children = fileSystem.list(base.resolve(relativePath));
                ArrayList kept = new ArrayList<>();
                for (Object child : children) {
                    if (FlowKt2.isRelative((Path) child)) {
                        kept.add(child);
                    }
                }
                ArrayList mapped = new ArrayList<>(IterableSizes.sizeOrDefault(kept, 10));
                int size = kept.size();
                int index = 0;
                while (index < size) {
                    Path child = (Path) kept.get(index);
                    index++;
                    // Turns a child path back into one under "/": the base's string is removed
                    // from the front and backslashes become '/'. With a base of "res", child
                    // "res\img\a.png" becomes "/img/a.png" before it is resolved under root.
                    String rootPrefix = base.pathBytes.utf8();
                    String relative = TextUtils2.removePrefix(child.pathBytes.utf8(), rootPrefix).replace('\\', '/');
                    mapped.add(root.resolve(relative));
                }
                CollectionOps.addAll(result, mapped);
                // found is set even when a root lists an empty directory, so an existing but empty
                // directory yields an empty list rather than not-found.
                found = true;
            } catch (IOException cause) {
            }
        }
        // At least one root listed the directory; the merged set is returned as a list.
        if (found) {
            return ListUtils.toList(result);
        }
        CollectionFactory.throwFileNotFound(path, "file not found: ");
        return null;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
