/*
 * Creates a Tribute checkout on the IO dispatcher with the session's token and returns the API
 * client's AuthResult unchanged.
 */
package unnamed

import com.teltano.povarenok.core.backend.BackendSession
import com.teltano.povarenok.core.backend.TributeCheckoutCreateRequest
import com.teltano.povarenok.core.backend.TributeCheckoutResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Creates a Tribute checkout with the session token
internal suspend fun AccountSyncManager.TributeCheckoutCoroutine(
    session: BackendSession,
    request: TributeCheckoutCreateRequest
): AuthResult<TributeCheckoutResponse> {
    // Client and token are read before switching dispatchers, so the IO block works with these
    // captured values.
    val client = apiClient
    val token = session.token
    return withContext(Dispatchers.IO) {
        client.createTributeCheckout(token, request)
    }
}
