/*
 * Contract for a context that can be combined, queried by key, narrowed by key and folded.
 */
package unnamed;

public interface CoroutineContext {
    CoroutineContext plus(CoroutineContext context);

    ContextElement get(ContextKey key);

    CoroutineContext minusKey(ContextKey key);

    Object fold(Object initial, FoldOperation operation);
}
