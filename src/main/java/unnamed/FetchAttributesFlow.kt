package unnamed

/**
 * Wraps the call so that its response reports to the progress listener stored in the
 * request attributes; returns null when no listener is set.
 */
class FetchAttributesFlow {
    suspend operator fun invoke(sourceModeContext: RequestContext): Any? {
        val listener = sourceModeContext.scope.config.attributes
            .get(AttributeKeys.progressListenerKey) as ProgressListener? ?: return null
        val call = sourceModeContext.scope
        val callback = ListenerAdapter(3, listener)
        val content = call.response.content
        val wrapped = WrappedCall(call.client)
        wrapped.request = WrappedRequest(wrapped, call.config, 0)
        // The new response keeps the original content but reports progress through callback.
        wrapped.response = WrappedResponse(wrapped, call.response, callback, content)
        return wrapped.toResponse()
    }
}
