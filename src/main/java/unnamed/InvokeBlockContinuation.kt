/*
 * Calls the suspending block with the given request context and returns its result as is.
 */
package unnamed

internal suspend fun invokeBlock(
    block: suspend (RequestContext) -> Any?,
    response: RequestContext
): Any? {
    return block(response)
}
