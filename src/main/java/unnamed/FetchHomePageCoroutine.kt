package unnamed

/**
 * Returns null on a non-success result or any thrown exception.
 */
suspend fun AuthSessionManager.loadSession(): ParsedIdentity? = try {
    when (val result = prefs.fetchString("https://www.povarenok.ru/", false)) {
        is SuccessResult -> AuthSessionManager.parseUser(result.value as String)
        else -> null
    }
} catch (e: Exception) {
    Logger.logInfo()
    null
}
