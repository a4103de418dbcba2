package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class CheckSyncStatusCoroutine(
    private val owner: SessionViewModel,
) {
    suspend fun run(scope: CoroutineScope) {
        val result = try {
            owner.authRepository.checkSession()
        } catch (error: CancellationException) {
            // Cancellation is rethrown so it isn't logged or treated as a failure.
            throw error
        } catch (error: Exception) {
            Logger.logError(error)
            owner.loadingState = false
            return
        }

        if (result is LoggedOut) {
            owner.scheduleRefresh(false)
            return
        }
        // The profile loads for every result except LoggedOut. loadingState stays as is for
        // LoggedIn and is cleared otherwise.
        scope.launch { owner.loadProfile() }
        if (result is LoggedIn) {
            owner.scheduleRefresh(true)
            return
        }
        owner.loadingState = false
    }
}
