/*
 * Checks the stored session through the owner's auth repository on the IO dispatcher and discards
 * the result.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class CheckAuthCoroutine(private val owner: SessionStub) {
    suspend fun run() {
        val authRepository = owner.authRepository
        withContext(Dispatchers.IO) {
            authRepository.checkSession()
        }
    }
}
