/*
 * Thin CloseableFile subclass built from a File, adding no behavior.
 */
package unnamed;

import java.io.File;

public final class FileSource extends CloseableFile {
    public FileSource(File file) {
        super(file);
    }
}
