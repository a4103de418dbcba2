/*
 * Applies transform to the first five values and emits its single result, so values must hold at
 * least five elements.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Any?>.transformFlow(values: Array<Any?>, transform: suspend (Any?, Any?, Any?, Any?, Any?) -> Any?) {
    val result: Any? = transform.invoke(values[0], values[1], values[2], values[3], values[4])

    emit(result)
}
