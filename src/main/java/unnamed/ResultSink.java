/*
 * Receiver of a result: it exposes a coroutine context, and resumeWith hands it the outcome.
 */
package unnamed;

public interface ResultSink {
   kotlin.coroutines.CoroutineContext getContext();

   void resumeWith(Object result);
}
