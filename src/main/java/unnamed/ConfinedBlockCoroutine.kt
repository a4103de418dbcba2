package unnamed

import kotlinx.coroutines.CoroutineScope

// Coroutine body that hands the confined connection to the caller's block and returns its result.
internal fun <R> confinedBlock(
    block: suspend (ConfinedConnection) -> R,
    confinedConnection: ConfinedConnection
): suspend CoroutineScope.() -> R = {
    block(confinedConnection)
}
