/*
 * Requests a checkout on the IO dispatcher with the session token; when the call succeeds and its
 * response carries an account, that account is passed to the account sync coordinator.
 */
package unnamed

import com.teltano.povarenok.core.backend.BackendSession
import com.teltano.povarenok.core.backend.TributeCheckoutResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SessionSyncManager.checkoutAccount(session: BackendSession, checkoutId: String): AuthResult<TributeCheckoutResponse> {
    val backendApiClient = apiClient
    val token = session.token

    val result = withContext(Dispatchers.IO) { backendApiClient.requestCheckout(checkoutId, token) }
    if (result is SuccessResult) {
        // Store the account returned with a successful checkout
        val account = result.value.account
        if (account != null) {
            accountSyncCoordinator.refreshAccount(account)
        }
    }
    // Failed results are returned unchanged, with no account update.
    return result
}
