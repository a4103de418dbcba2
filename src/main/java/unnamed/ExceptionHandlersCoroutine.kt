package unnamed

class ExceptionHandlersCoroutine(
    private val callExceptionHandlers: List<Any> // List of call exception handlers
) {
    /**
     * Handlers are notified with the unwrapped cause, and that same cause is returned to the
     * caller.
     */
    suspend fun invoke(context: CallRequest, exception: Throwable): Throwable {

        // Step 1: Unwrap the exception
        val cause = unwrapCause(exception)

        // Step 2: Notify all handlers about the exception
        notifyExceptionHandlers(callExceptionHandlers, cause, context)

        // Step 3: Return the unwrapped exception to caller
        return cause
    }
}
