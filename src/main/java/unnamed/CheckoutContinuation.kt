/*
 * Wraps a checkout cancellation as a suspend function of a backend session, so a caller can run it
 * with that session's token.
 */
package unnamed

import com.teltano.povarenok.core.backend.BackendSession
import com.teltano.povarenok.core.backend.TelegramCheckoutStatusResponse

internal class CheckoutContinuation(private val manager: AccountSyncManager, private val checkoutId: String) :
    suspend (BackendSession) -> AuthResult<TelegramCheckoutStatusResponse> {
    override suspend fun invoke(session: BackendSession) =
        manager.apiClient.cancelCheckout(checkoutId, session.token)
}
