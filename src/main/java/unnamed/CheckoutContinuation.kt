package unnamed

import com.teltano.povarenok.core.backend.BackendSession

internal class CheckoutContinuation(private val manager: AccountSyncManager, private val checkoutId: String) {
    /**
     * Cancels checkoutId using the token from the given session.
     */
    suspend operator fun invoke(session: BackendSession) =
        AccountSyncManager.getApiClient(manager).cancelCheckout(checkoutId, session.token)
}
