package unnamed

import com.teltano.povarenok.core.backend.LinkPovarenokRequest

class LinkRequestLambda(
    private val accountSyncManager: AccountSyncManager,
) {
    suspend operator fun invoke(
        flag: Boolean,
        request: LinkPovarenokRequest,
        list: List<*>,
    ): Any? {
        // Flag, request and list are bundled into one LinkAttempt for withValidSession, whose
        // result is returned unchanged.
        return accountSyncManager.withValidSession(
            LinkAttempt(flag, accountSyncManager, request, list)
        )
    }
}
