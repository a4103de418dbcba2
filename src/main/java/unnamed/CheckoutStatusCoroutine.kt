/*
 * Fetches the status of one checkout using the session token and, on success, passes any account
 * in the response to the account sync coordinator before returning the result unchanged.
 */
package unnamed

import com.teltano.povarenok.core.backend.BackendMeResponse
import com.teltano.povarenok.core.backend.BackendSession
import com.teltano.povarenok.core.backend.TelegramCheckoutStatusResponse

internal class CheckoutStatusCoroutine(
    private val accountSync: AccountSyncManager,
    private val checkoutId: String,
) {

    suspend fun run(session: BackendSession): AuthResult<TelegramCheckoutStatusResponse> {
        val result = accountSync.backendClient.getCheckoutStatus(checkoutId, session.token)
        if (result is SuccessResult) {
            // A finished checkout may carry the updated account; store it before returning.
            val account: BackendMeResponse? = result.value.account
            if (account != null) {
                accountSync.accountSyncCoordinator.refreshAccount(account)
            }
        }
        // Failures are returned as they came, with no account refresh.
        return result
    }
}
