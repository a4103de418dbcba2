/*
 * A coroutine context element that exposes a JobParent and accepts thrown exceptions.
 */
package unnamed;

public interface ExceptionHandlingParent extends CoroutineContextElement {
    JobParent getParent();

    boolean handleException(Throwable throwable);
}
