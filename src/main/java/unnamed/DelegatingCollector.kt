package unnamed

// Collector that emits Unit to the delegate for every value of the source flow
class DelegatingCollector(
    private val delegate: FlowCollector<Unit>
) : FlowCollector<SourceValue> {

    /**
     * Each source value yields exactly one Unit, whatever its content.
     */
    override suspend fun emit(value: SourceValue) {
        // signal the target collector without passing the value on
        delegate.emit(Unit)
    }
}
