package unnamed

import kotlinx.coroutines.flow.FlowCollector

class ErrorRecoverySuspend(private val source: CacheVersionSource) {
    // Reloads the source when the upstream flow fails.
    suspend fun handle(collector: FlowCollector<Any?>, e: Throwable) {
        // Neither e nor collector is used, and the failure is not rethrown.
        source.reload()
    }
}
