/*
 * Runs block with the plugin context's call job swapped for a forwarder that is tied to the
 * client's job through completion callbacks registered in both directions. On failure the
 * forwarder is completed with the cause before the cause is rethrown, and finish runs either way.
 */
package unnamed

suspend fun ClientPluginHost.runClientPlugin(pluginContext: PluginContext, block: suspend () -> Unit) {
    val currentContext = pluginContext.callJob
    val parentContext = CallbackForwarder(currentContext)
    // The client's coroutine context must hold a ClientJob, or this cast throws.
    val parentJob = this.client.coroutineContext.get(JobKey.KEY) as ClientJob
    val parentHandle = parentJob.onCompletion(ClientPluginCallback(12, parentContext))
    parentContext.onCompletion(ClientPluginCallback(13, parentHandle))
    try {
        pluginContext.callJob = parentContext
        block()
        return
    } catch (cause: Throwable) {
        parentContext.completeWith(ClientFailure(cause, false))
        throw cause
    } finally {
        parentContext.finish()
    }
}
