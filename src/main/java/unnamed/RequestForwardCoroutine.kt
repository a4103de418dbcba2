/*
 * Passes the request straight to b and returns its result unchanged.
 */
package unnamed

suspend fun u32.executeSafely(request: m21): n21 {
    return b(request)
}
