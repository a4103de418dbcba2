/*
 * Reports whether the held value is above zero, so zero and negative values give false.
 */
package unnamed

internal class PositiveCheckCoroutine(
    private val value: Int,
) {

    suspend fun check(): Boolean {
        return value > 0
    }
}
