/*
 * Runs a list of suspend steps in order against one shared state value, and each step receives the
 * runner and the current state. The index points at the next step and becomes -1 once the list is
 * exhausted, after which resuming just returns the state. restart rewinds to the first step with a
 * new state, while resumeWith replaces the state and continues from the current index.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class SequentialSuspendRunner(
    initialState: Any,
    val steps: List<suspend (FlowCollectorScope, Any) -> Unit>,
    initialValue: Any,
    override val context: CoroutineContext
) : FlowCollectorScope(initialState) {
    var index: Int = 0
    var state: Any = initialValue

    override suspend fun restart(value: Any): Any {
        index = 0
        state = value
        return resume()
    }

    override fun currentState(): Any {
        return state
    }

    override suspend fun resume(): Any {
        when {
            index < 0 -> return state
            index >= steps.size -> {
                index = -1
                return state
            }
            else -> return runSteps()
        }
    }

    override suspend fun resumeWith(value: Any): Any {
        state = value
        return resume()
    }

    suspend fun runSteps(): Any {
        while (true) {
            when {
                index == -1 -> return state
                index >= steps.size -> {
                    index = -1
                    return state
                }

                else -> {
                    val step = steps[index]
                    // Advancing the index before the call means a step that suspends and is later
                    // resumed does not run again.
                    index += 1
                    step(this, state)
                }
            }
        }
    }
}
