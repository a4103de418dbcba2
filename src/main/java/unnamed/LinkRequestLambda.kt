/*
 * Bundles the flag, the optional link request and the queued login failures into a LinkAttempt and
 * passes it to AccountSyncManager.withValidSession, returning that call's AuthResult unchanged.
 */
package unnamed

import com.teltano.povarenok.core.backend.BackendSyncResponse
import com.teltano.povarenok.core.backend.LinkPovarenokRequest
import com.teltano.povarenok.core.backend.QueuedLoginFailure

class LinkRequestLambda(
    private val accountSyncManager: AccountSyncManager,
) {
    suspend operator fun invoke(
        flag: Boolean,
        request: LinkPovarenokRequest?,
        list: List<QueuedLoginFailure>,
    ): AuthResult<BackendSyncResponse> {
        return accountSyncManager.withValidSession(
            LinkAttempt(flag, accountSyncManager, request, list)
        )
    }
}
