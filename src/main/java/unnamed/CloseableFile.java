/*
 * Wraps a File with an AtomicBoolean closed flag. close only sets the flag to true, so repeated
 * calls have no further effect and any thread can read the flag.
 */
package unnamed;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class CloseableFile implements androidx.datastore.core.Closeable {
   public final File file;
   public final AtomicBoolean closed;

   public CloseableFile(File file) {
      this.file = file;
      this.closed = new AtomicBoolean(false);
   }

   @Override
   public final void close() {
      this.closed.set(true);
   }
}
