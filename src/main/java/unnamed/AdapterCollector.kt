package unnamed

class AdapterCollector(private val owner: AdapterFragment, private val adapter: ItemAdapter) {
    suspend fun collect() {
        val viewOwner = owner.n()
        // viewOwner.c() runs before the collect block is started on viewOwner.h.
        viewOwner.c()
        ke3.M(viewOwner.h, AdapterCollectBlock(owner, adapter, null))
    }
}
