/*
 * Runs the call's context through the transformer and passes the updated call onward.
 */
package unnamed

private suspend fun RequestScope.transformResponse(
    pipeline: FlowCollectorScope,
    subject: Any,
) {
    // Fails fast on any subject that is not a client call.
    check(subject is HttpClientCall) { "Error: HttpClientCall expected, but found $subject(${subject::class})." }

    val context = subject.context
    val newContext = transformer.execute(Unit, context)
    subject.context = newContext

    pipeline.proceedWith(subject)
}
