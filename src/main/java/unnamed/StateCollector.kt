package unnamed

class StateCollector(private val owner: CollectingFragment) {
    suspend fun collect() {
        val viewOwner = owner.n()
        // viewOwner.c() runs before the collect block is started on viewOwner.h.
        viewOwner.c()
        ke3.M(viewOwner.h, StateCollectBlock(owner, null))
    }
}
