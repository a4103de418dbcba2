package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

// Collects the owner's upstream flow within this scope for the collector
internal suspend fun <T> CoroutineScope.FlowCollectCoroutine(
    owner: FlowOwner,
    collector: FlowCollector<T>
) {
    // One holder is shared across every value of this upstream collection.
    val holder = Ref.ObjectRef<Any?>()
    owner.upstream.collect(ScopedChildFlow(
        holder, this, owner, collector
    ))
}
