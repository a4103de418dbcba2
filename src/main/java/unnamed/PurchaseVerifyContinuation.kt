/*
 * Verifies a purchase with the session's token on the IO dispatcher and returns the API result
 * unchanged. If the result is a success carrying an account, the sync coordinator refreshes that
 * account before returning.
 */
package unnamed

import com.teltano.povarenok.core.backend.BackendSession
import com.teltano.povarenok.core.backend.PurchaseVerifyRequest
import com.teltano.povarenok.core.backend.PurchaseVerifyResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PurchaseVerifyContinuation(
    private val manager: AccountSyncManager,
    private val request: PurchaseVerifyRequest
) : suspend (BackendSession) -> AuthResult<PurchaseVerifyResponse> {
    override suspend fun invoke(session: BackendSession): AuthResult<PurchaseVerifyResponse> {
        val apiClient = manager.apiClient
        val token = session.token
        return withContext(Dispatchers.IO) {
            apiClient.verifyPurchase(token, request)
        }.also { result ->
            if (result is SuccessResult) {
                // A success without an account returns without refreshing anything.
                val account = result.value.account
                if (account != null) {
                    manager.accountSyncCoordinator.refreshAccount(account)
                }
            }
        }
    }
}
