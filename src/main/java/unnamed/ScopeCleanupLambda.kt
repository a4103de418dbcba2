/*
 * Wraps the rest of a pipeline step: on any failure it triggers the request scope's response and
 * the monitor's failure handler, then rethrows the original throwable unchanged.
 */
package unnamed

class ScopeCleanupLambda(
    private val owner: ScopeOwner
) : suspend (AsyncScope, Any) -> Unit {
    override suspend fun invoke(scope: AsyncScope, subject: Any) {
        try {
            scope.proceed()
        } catch (throwable: Throwable) {
            // Notify the failure handlers before passing the error on.
            val monitor = owner.monitor
            (scope.context as RequestScope).response()
            StringUtil.handle(monitor.handlers.get(Defaults.failureKey))
            throw throwable
        }
    }
}
