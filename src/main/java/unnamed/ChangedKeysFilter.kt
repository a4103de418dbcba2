/*
 * Turns a stream of int arrays into sets of changed keys. The shared ref holds the previous array,
 * and each key is compared at its index from stringsToCheck. On the first array, all keys are
 * emitted only when ignoreFirst is true.
 */
package unnamed

import java.util.ArrayList
import kotlinx.coroutines.flow.FlowCollector

class ChangedKeysFilter(private val state: kotlin.jvm.internal.Ref.ObjectRef<Any?>,
                        private val ignoreFirst: Boolean,
                        private val downstream : FlowCollector<Set<String>>,
                        private val keys: Array<String>,
                        private val stringsToCheck: IntArray) : FlowCollector<IntArray> {
    override suspend fun emit(value: IntArray) {
        if (state.element == null) {
            if (ignoreFirst) {
                downstream.emit(keys.toSet())
            }
        } else { // this is not the first set - collect changed keys
            val result = ArrayList<String>()
            for (i in keys.indices) {
                val stateArray = checkNotNull(state.element) as IntArray
                // Example: stringsToCheck [2,0], old [5,1,7], new [5,1,9]: index 2 differs, so
                // keys[0] is reported, while keys[1] at index 0 is not.
                if (stateArray[stringsToCheck[i]] != value[stringsToCheck[i]]) {
                    result.add(keys[i])
                }
            }
            if (result.isNotEmpty()) {
                downstream.emit(result.toSet())
            }
        }
        // Stored even when nothing changed, so the next call compares against the latest array.
        state.element = value
    }
}
