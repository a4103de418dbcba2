package unnamed

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateChecker2(val updater: UpdateChecker) {

    /**
     * Проверяет обновления
     */
    suspend fun fetchUpdateInfo(): AvailableUpdate? {
        // A null check result means no update, returned as null.
        val result = updater.checkForUpdates() ?: return null
        return AvailableUpdate(result.version, result.changelog)
    }

    /**
     * Устанавливает обновление
     */
    fun installUpdate(s: String): Boolean {
        val checker = updater
        val state = checker.state
        try {
            checker.versionStore.install(s)
        } catch (e: Exception) {
            val errorMsg = "Install failed: ${e.message}"
            state.value = UpdateError(errorMsg, e)
        }
        // Success is read from the shared state flow, so a failure state already set also yields
        // false.
        return !(checker.state.value is UpdateError)
    }

    /**
     * Downloads the offered APK (off the main thread) and installs it. Without the permission to
     * install packages the downloaded path goes to [requestPermission] instead, and the result is
     * false, as it is for a failed download or install.
     */
    suspend fun downloadAndInstall(canInstall: () -> Boolean, requestPermission: (String) -> Any?): Boolean {
        val path = withContext(Dispatchers.IO) { updater.downloadUpdate() } ?: return false
        if (!canInstall()) {
            requestPermission(path)
            return false
        }
        return installUpdate(path)
    }
}

/**
 * The update on offer, or null: none, or the check failed, in which case [onFailure] runs first.
 */
suspend fun fetchUpdateInfo(updater: UpdateChecker2, onFailure: () -> Unit): AvailableUpdate? =
    try {
        updater.fetchUpdateInfo().also {
            if (it == null && updater.updater.state.value is UpdateError) onFailure()
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        onFailure()
        null
    }
