/*
 * Reports whether an indexed item exists: any non-null value gives true.
 */
package unnamed

internal class HasSessionContinuation {
    suspend operator fun invoke(item: IndexedValue?): Boolean = item != null
}
