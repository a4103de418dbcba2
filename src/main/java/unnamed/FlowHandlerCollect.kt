package unnamed

// Passes the value through the handler and sends a non-null result on to the sink.
class FlowHandlerCollect(
    private val handler: suspend (StreamEvent) -> StreamEvent?
) {
    /**
     * A null from the handler drops the value, and nothing is sent.
     */
    suspend fun collect(collector: EventSink, value: StreamEvent) {
        val transformed = handler(value)
        if (transformed != null) {
            collector.send(transformed)
        }
    }
}
