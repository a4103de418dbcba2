package unnamed

/**
 * Returns null on a non-success result or any thrown exception.
 */
suspend fun SettingsRepository.fetchHomePage() = try {
    when (val result = requestClient.fetchString("https://www.povarenok.ru/", false)) {
        is SuccessResult -> parseUser(result.value as String)
        else -> null
    }
} catch (e: Exception) {
    Logger.logInfo()
    null
}
