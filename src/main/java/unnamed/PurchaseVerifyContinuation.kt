package unnamed

import com.teltano.povarenok.core.backend.BackendSession
import com.teltano.povarenok.core.backend.PurchaseVerifyRequest
import com.teltano.povarenok.core.backend.PurchaseVerifyResponse

class PurchaseVerifyContinuation(
    private val manager: AccountSyncManager,
    private val request: PurchaseVerifyRequest
) {
    suspend fun invoke(session: BackendSession): Result<PurchaseVerifyResponse> {
        val apiClient = manager.apiClient
        // The token is read from this session before the call moves to the IO context.
        val token = session.token
        return runOn(WorkContexts.IO) {
            apiClient.verifyPurchase(token, request)
        }.also { result ->
            if (result is Result.Success) {
                val account = result.value.account
                if (account != null) {
                    manager.accountSyncCoordinator.refreshAccount(account)
                }
            }
        }
    }
}
