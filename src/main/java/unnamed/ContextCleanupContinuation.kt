/*
 * Applies a reset edit to the data store for appContext; any exception is swallowed and only
 * logged at debug level.
 */
package unnamed

suspend fun SessionRepository.cleanupContext() {
    try {
        val dataStore = getDataStore2(appContext)
        PreferenceStores.edit(dataStore, ResetPreferencesBlock(2, null))
    } catch (e: Exception) {
        LogConfig.logger.debug()
    }
}
