package unnamed

import androidx.lifecycle.LifecycleOwner

suspend fun LifecycleOwner.collectLifecycle(owner: LifecycleCollector) {
    // The receiver's lifecycle is used; owner only goes into the block.
    lifecycle.M(CollectBlock(owner, null))
}
