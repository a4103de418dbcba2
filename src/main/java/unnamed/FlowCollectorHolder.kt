/*
 * Builds a state source over an int array of the given capacity and hands each collect call on to
 * it.
 */
package unnamed

class FlowCollectorHolder(capacity: Int) {
    val stateSource: DraftCommentStore = ContextRunner.create(IntArray(capacity))

    suspend fun collect(filter: ChangedKeysFilter) {
        stateSource.collect(filter)
    }
}
