/*
 * Session-bound step that sends the external payment context request with the session's token and
 * returns the backend's AuthResult unchanged.
 */
package unnamed

import com.teltano.povarenok.core.backend.BackendSession
import com.teltano.povarenok.core.backend.ExternalPaymentContextRequest
import com.teltano.povarenok.core.backend.TelegramCheckoutCreateResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExternalPaymentContextCoroutine(
    private val repository: AccountSyncManager,
    private val externalContext: ExternalPaymentContextRequest,
) : suspend (BackendSession) -> AuthResult<TelegramCheckoutCreateResponse> {
    override suspend fun invoke(session: BackendSession): AuthResult<TelegramCheckoutCreateResponse> {
        val api = repository.apiClient
        val token = session.token
        val period = externalContext
        // The API call runs on the IO dispatcher, so a blocking request does not occupy the
        // caller's dispatcher.
        return withContext(Dispatchers.IO) { api.sendExternalPaymentContext(token, period) }
    }
}
