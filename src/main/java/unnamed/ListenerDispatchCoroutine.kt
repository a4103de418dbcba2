package unnamed

import kotlinx.coroutines.flow.merge

// Forwards the values of every handler matching the spec to the listener
internal suspend fun ListenerDispatchCoroutine(
    listen: ListenableSource,
    spec: ListenSpec,
    listener: Listener
) {
    // Filter handlers by spec, get flows, merge and collect
    val matchingHandlers = listen.handlers.filter { it.matches(spec) }
    val flows = matchingHandlers.map { it.observe(spec.key) }
    // Null flows are dropped; with no flows left, merge completes at once and the listener is
    // never called.
    merge(*flows.filterNotNull().toTypedArray())
        .collect { remoteValue ->
            if (remoteValue != null) {
                listener(spec, remoteValue)
            }
        }
}
