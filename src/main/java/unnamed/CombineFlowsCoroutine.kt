/*
 * Combines the latest values of several flows: one coroutine per flow, launched in the given
 * scope, sends indexed values into a shared channel sized to the flow count, and this loop keeps
 * one slot per flow. Once every slot has been filled, each round passes the current values to the
 * transform; the loop ends when the channel closes.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.util.Arrays
import java.util.concurrent.atomic.AtomicInteger

class CombineFlowsCoroutine<R, T>(private val thisCombineInternal: FlowCollector<R>, private val arrayFactory: () -> Array<T?>?, private val transform: suspend FlowCollector<R>.(Array<T>) -> Unit, private val flows: Array<out Flow<T>>) {
    suspend fun invoke(scope: CoroutineScope) {
        val size = flows.size
        if (size == 0) {
            return
        }
        // Slots start as UNSET, so a flow that emits null still counts as present.
        val values = arrayOfNulls<Any?>(size)
        Arrays.fill(values, 0, size, CombineMarkers.UNSET)
        val alternateSegmentTail = Channel<IndexedValue<Any?>>(size)
        val alternateSegmentRef = AtomicInteger(size)
        for (i in 0 until size) {
            scope.launch {
                IndexedFlowCollectCoroutine(flows, i, alternateSegmentRef, alternateSegmentTail).invoke()
            }
        }
        // Per-flow stamp of the round in which a value was last taken; the Byte counter wraps
        // around.
        val lastReceivedEpoch = ByteArray(size)
        var currentEpoch: Byte = 0
        var remainingAbsentValues = size
        while (true) {
            ++currentEpoch
            var element = alternateSegmentTail.receiveCatching().getOrNull() ?: break
            // Drains the channel until a flow emits twice within the same epoch.
            while (true) {
                val index = element.index
                val previous = values[index]
                values[index] = element.value
                if (previous === CombineMarkers.UNSET) {
                    --remainingAbsentValues
                }
                // The repeated value is stored before breaking, so with A, A queued, the slot
                // holds the later value when transform runs.
                if (lastReceivedEpoch[index] == currentEpoch) {
                    break
                }
                lastReceivedEpoch[index] = currentEpoch
                element = alternateSegmentTail.tryReceive().getOrNull() ?: break
            }
            if (remainingAbsentValues == 0) {
                val results = arrayFactory()
                // Without a factory, the live values buffer itself is handed to transform.
                if (results == null) {
                    @Suppress("UNCHECKED_CAST")
                    transform(thisCombineInternal, values as Array<T>)
                } else {
                    @Suppress("UNCHECKED_CAST")
                    (values as Array<T?>).copyInto(results)
                    @Suppress("UNCHECKED_CAST")
                    transform(thisCombineInternal, results as Array<T>)
                }
            }
        }
    }
}
