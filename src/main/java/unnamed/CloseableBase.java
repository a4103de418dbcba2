/*
 * Abstract coroutine dispatcher that is also Closeable; its static block touches
 * CoroutineDispatcher.Key when the class initializes.
 */
package unnamed;

import java.io.Closeable;

public abstract class CloseableBase extends kotlinx.coroutines.CoroutineDispatcher implements Closeable, AutoCloseable {
   static {
      kotlinx.coroutines.CoroutineDispatcher.Key.getClass();
   }
}
