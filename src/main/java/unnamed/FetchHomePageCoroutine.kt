package unnamed

import kotlin.coroutines.cancellation.CancellationException

/**
 * Returns null on a non-success result or any thrown exception other than cancellation.
 */
suspend fun AuthSessionManager.loadSession(): ParsedIdentity? = try {
    when (val result = prefs.fetchString("https://www.povarenok.ru/", false)) {
        is SuccessResult -> AuthSessionManager.parseUser(result.value as String)
        else -> null
    }
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    Logger.logInfo()
    null
}
