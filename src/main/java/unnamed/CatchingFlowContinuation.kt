/*
 * Runs the rest of the pipeline. If it throws, the handler gets the scope's request and the error;
 * a non-null result is thrown and a null result swallows the error.
 */
package unnamed

class CatchingFlowContinuation(
    private val handler: CatchHandler
) {

    suspend fun invoke(scope: FlowCollectorScope, payload: Payload) {
        try {
            scope.proceed()
        } catch (exception: Throwable) {
            val downstream = (scope.context as RequestScope).request()
            val replacement = handler.handle(downstream, exception)
            if (replacement != null) throw replacement
        }
    }
}
