/*
 * Emits the first value that differs from DefaultEventType, or DefaultEventType itself when no
 * such value exists.
 */
package unnamed

class FirstUnmatchedSelector {
    suspend operator fun invoke(collector: FlowCollector, values: Array<out EventType>): Unit {
        val default: EventType = DefaultEventType
        val selected = values
            .firstOrNull { value -> value != default }
            ?: default
        collector.emit(selected)
    }
}
