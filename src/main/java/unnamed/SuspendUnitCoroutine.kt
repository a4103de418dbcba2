/*
 * Emits one Unit to the given collector, suspending while it collects.
 */
package unnamed

internal class SuspendUnitCoroutine {
    suspend fun run(prefs: kotlinx.coroutines.flow.FlowCollector<Unit>) {
        prefs.emit(Unit)
    }

}
