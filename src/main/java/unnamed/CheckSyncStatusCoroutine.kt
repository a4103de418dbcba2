/*
 * Checks the session and, from the result, decides whether to load the profile and which refresh
 * to schedule.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CheckSyncStatusCoroutine(
    private val owner: SessionViewModel,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = try {
            owner.authRepository.checkSession()
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            Logger.logError(error)
            owner.loadingState = false
            return
        }

        // ResultNone schedules a refresh with false and skips the profile load. LoginOk launches
        // the load and schedules with true. Any other result launches the load and clears
        // loadingState.
        if (result is ResultNone) {
            owner.scheduleRefresh(false)
            return
        }
        scope.launch { owner.loadProfile() }
        if (result is LoginOk) {
            owner.scheduleRefresh(true)
            return
        }
        owner.loadingState = false
    }
}
