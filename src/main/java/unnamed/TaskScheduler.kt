/*
 * Collects owner.state into one MergedCollector built with 4 and the owner.
 */
package unnamed

class TaskScheduler(private val owner: StateHolder) {
    suspend fun schedule() {
        owner.state.collect(MergedCollector(4, owner))
    }
}
