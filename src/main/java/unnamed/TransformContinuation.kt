/*
 * Applies the transform to the current data and returns its result.
 */
package unnamed

suspend fun TransformContinuation(
    transform: suspend (Any?) -> Any?,
    curData: CurrentData,
): Any? {
    return transform(curData.currentData)
}
