/*
 * Runs scope.proceed and passes any thrown error to the handler; a returned throwable is rethrown,
 * and null swallows the error.
 */
package unnamed

internal class ErrorHandlingCoroutine(private val handler: suspend (HandlerScope, Throwable) -> Throwable?) {
    suspend operator fun invoke(scope: FlowCollectorScope, ignored: Any?) {
        try {
            scope.proceed()
        } catch (error: Throwable) {
            val context = scope.context as HandlerContext
            handler(HandlerScope(context), error)?.let { throw it }
        }
    }
}
