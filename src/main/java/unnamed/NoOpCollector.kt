package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow body that emits nothing.
 */
val NoOpCollector: suspend (FlowCollector<*>) -> Unit = { }
