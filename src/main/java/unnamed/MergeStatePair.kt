package unnamed

/** Signals through the previous holder, then continues with the next one. */
class MergeStatePair {
    suspend fun merge(previous: PairHolder2, next: PairHolder2): PairHolder2 {
        // Emits null on the previous holder's updates before returning next.
        previous.state.updates.emit(null)
        return next
    }
}
