/*
 * Executes the request through the scope's sender, passes the validators the call's response, then
 * returns the call.
 */
package unnamed

internal suspend fun validateResponse(
    scope: SenderScope,
    request: RequestBuilder,
    responseValidators: List<suspend (RequestContext) -> Any?>
): RequestScope {
    val call = scope.sender.execute(request)
    ResponseValidation.validate(responseValidators, call.response())
    return call
}
