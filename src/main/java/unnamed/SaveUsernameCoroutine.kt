/*
 * Encodes the username and saves it through a DataStore edit; any exception is caught and logged,
 * not thrown.
 */
package unnamed

internal suspend fun SessionRepository.saveUsername(username: String) {
    try {
        val str = usernameEncoder.encode(username)
        getDataStore(appContext).edit(SaveUsernameEdit(str, null))
    } catch (e: Exception) {
        LogConfig.logger.logInfo()
    }
}
