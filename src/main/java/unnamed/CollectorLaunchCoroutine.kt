package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

// Collects the config's flow into the collector, starting with no previous length
internal suspend fun ProcessorConfig.CollectorLaunchCoroutine(
    collector: FlowCollector<Any>
) {
    // Int.MIN_VALUE marks that no previous length has been recorded yet.
    val lastLength = Ref.IntRef().apply { element = Int.MIN_VALUE }
    SafeCollectFlow(collectFlow, HasSessionContinuation(2, null))
        .collect(NewerValueCollector(collector, lastLength))
}
