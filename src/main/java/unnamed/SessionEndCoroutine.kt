/*
 * Sends a session-end request with the session's token through the API client, switching to the IO
 * dispatcher for the call.
 */
package unnamed

import com.teltano.povarenok.core.backend.BackendSession
import com.teltano.povarenok.core.backend.PovarenokSessionEndRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AccountSyncManager.endSession(
        session: BackendSession,
        request: PovarenokSessionEndRequest,
    ) = withContext(Dispatchers.IO) {
        apiClient.sendSessionEnd(
            token = session.token,
            request = request,
        )
    }
