package unnamed

import kotlinx.coroutines.flow.FlowCollector

class KeyedConfigCollector(private val downstream: FlowCollector<SmileMode?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Every emitted value must be a HeadersBuilder, or the cast throws ClassCastException.
        val headersBuilder = value as HeadersBuilder
        val modeKey = headersBuilder.get(SmileDisplayPreferences.SMILE_MODE_KEY) as String?
        // Unknown or missing keys fall back to the default mode.
        val mode = SmileMode.entries.firstOrNull { it.key == modeKey } ?: SmileMode.DEFAULT
        downstream.emit(mode)
    }
}
