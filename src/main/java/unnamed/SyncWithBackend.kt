package unnamed

import com.teltano.povarenok.core.backend.BackendSession
import com.teltano.povarenok.core.backend.BackendSyncRequest
import com.teltano.povarenok.core.backend.BackendSyncResponse
import com.teltano.povarenok.core.backend.DeviceMetadataRequest
import com.teltano.povarenok.core.backend.LinkPovarenokRequest
import com.teltano.povarenok.core.backend.QueuedLoginFailure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Syncs the session with the backend.
 * Without [daily] only the profile is fetched and wrapped into a [BackendSyncResponse];
 * with [daily] a full sync request with device metadata, observation and queued events is sent.
 */
class SyncWithBackend(
    private val daily: Boolean,
    private val manager: AccountSyncManager,
    private val observation: LinkPovarenokRequest?,
    private val events: List<QueuedLoginFailure>
) : suspend (BackendSession) -> AuthResult<BackendSyncResponse> {
    override suspend operator fun invoke(session: BackendSession): AuthResult<BackendSyncResponse> {
        // A non-daily sync only fetches the device session.
        return if (!daily) {
            val client = manager.backendClient
            val token = session.token
            val r = withContext(Dispatchers.IO) {
                DeviceSessionFetcher(client, token)()
            }
            // Only a Success is rewrapped into a BackendSyncResponse; an ErrorResult2 is returned
            // unchanged.
            when (r) {
                is Success -> Success(BackendSyncResponse(r.value))
                is ErrorResult2 -> r
            }
        } else {
            val client = manager.backendClient
            val token = session.token
            // Metadata is built on the caller's context, before switching to IO.
            val metadata: DeviceMetadataRequest = manager.buildDeviceMetadata()
            // The result of the full sync request is returned as is. Queued events and the
            // observation travel in the same request.
            withContext(Dispatchers.IO) {
                client.syncProfile(
                    token,
                    BackendSyncRequest(metadata, observation, events)
                )
            }
        }
    }
}
