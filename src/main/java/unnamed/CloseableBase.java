package unnamed;

import java.io.Closeable;

public abstract class CloseableBase extends TaskDispatcher implements Closeable, AutoCloseable {
   static {
      // Throws NullPointerException at class load if TaskDispatcher.KEY is null.
      TaskDispatcher.KEY.getClass();
   }
}
