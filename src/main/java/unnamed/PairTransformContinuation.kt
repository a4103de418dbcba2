/*
 * Applies transform to the first two values and emits the result; values needs at least two
 * elements.
 */
package unnamed

suspend fun FlowSink.emitPairTransform(values: Array<Any?>, transform: suspend (Any?, Any?) -> Any?) {
    this.emit(transform(values[0], values[1]))
}
