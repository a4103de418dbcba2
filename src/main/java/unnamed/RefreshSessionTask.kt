/*
 * Raises the view model's refreshing flag, loads local data and, if requested, refreshes from the
 * server. Failures other than cancellation are logged and swallowed.
 */
package unnamed

import java.util.concurrent.CancellationException

class RefreshSessionTask(
    private val viewModel: SessionViewModel,
    private val refreshFromServer: Boolean,
    private val generation: Int
) {
    suspend operator fun invoke(): Unit {
        viewModel.isRefreshing.value = true
        try {
            viewModel.repository.loadLocal()
            // The finally block still runs on this early return.
            if (!refreshFromServer) return
            viewModel.repository.refresh()
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (e: Exception) {
            AppLogger.i()
        } finally {
            // Only the latest refresh may clear the flag.
            if (generation == viewModel.version) {
                viewModel.isRefreshing.value = false
            }
        }
    }
}
