package unnamed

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
            state.setState(null, InstallFailure(errorMsg, e))
        }
        // Success is read from the shared state flow, so a failure state already set also yields
        // false.
        return !(checker.scope.flow.value is InstallFailure)
    }
}
