package unnamed

import com.teltano.povarenok.core.backend.PurchaseVerifyRequest
import com.teltano.povarenok.core.backend.PurchaseVerifyResponse
import com.teltano.povarenok.core.billing.PendingPurchaseVerification
import com.teltano.povarenok.core.billing.PurchaseVerificationState

/**
 * Sends pending purchase verifications to the backend and updates premium access
 * once a purchase is confirmed.
 */
class PurchaseVerifier(
    val purchaseStore: PurchaseStore,
    val sessionSource: BackendSessionStore,
    val backendApi: AccountSyncManager,
    val premiumRepository: PremiumAccessManager
) {
    companion object {
        /**
         * HTTP error codes that end retrying: a failure with one of these becomes TransientError
         * and the row is updated through MarkRejected.
         */
        val fatalErrorCodes = setOf(
            "INVALID_REQUEST",
            "UNSUPPORTED_PRODUCT",
            "INVALID_PACKAGE",
            "PURCHASE_ALREADY_LINKED",
            "PURCHASE_ACCOUNT_MISMATCH",
            "PURCHASE_NOT_VALID"
        )
    }

    /**
     * Returns true when any pending verification got NotEntitledResult: no session, or a non-fatal
     * backend failure; those rows stay pending.
     */
    suspend fun verifyPendingPurchases(): Boolean {
        val store = purchaseStore.database
        var didUpdate = false

        val all: Iterable<PendingPurchaseVerification> =
            DatabaseCalls.query(PendingVerificationsQuery(1, store.pendingVerificationDao(), purchaseStore))
        val pending = ArrayList<PendingPurchaseVerification>()
        // Only PENDING rows are processed; other states are left untouched.
        for (o in all) {
            if (o.state == PurchaseVerificationState.PENDING) {
                pending.add(o)
            }
        }

        for (verification in pending) {
            val v = verifyPurchase(verification)
            when (v) {
                AuthResult.Success -> {
                    DatabaseTransactions.run(store, MarkVerifiedTask(purchaseStore, verification, null))
                }
                // A session for another user leaves the row unchanged.
                MismatchResult -> {
                }
                NotEntitledResult -> {
                    didUpdate = true
                }
                is TransientError -> {
                    DatabaseTransactions.run(
                        store,
                        UpdateVerificationTask(
                            purchaseStore,
                            MatchVerification(21, verification),
                            MarkRejected(v.code, 15),
                            null
                        )
                    )
                }
            }
        }

        return didUpdate
    }

    suspend fun verifyPurchase(verification: PendingPurchaseVerification): AuthResult {
        val session = sessionSource.readSession() ?: return NotEntitledResult
        if (session.userId != verification.backendUserId) return MismatchResult
        // Already verified purchases succeed without a backend call.
        if (purchaseStore.isVerified(verification)) return AuthResult.Success

        val request = PurchaseVerifyRequest(
            purchaseToken = verification.purchaseToken,
            productId = verification.productId
        )
        val result = backendApi.performSync(VerifyPurchaseCall(backendApi, request, null))

        return when (result) {
            is SuccessResult -> {
                // The session is re-read because it can change during the request; another user
                // gives MismatchResult.
                val current = sessionSource.readSession()
                if (current?.userId != verification.backendUserId) {
                    MismatchResult
                } else {
                    val response = result.data as PurchaseVerifyResponse
                    // Counts only when premium is set and the returned product matches the
                    // requested one.
                    if (response.premium && response.productId == verification.productId) {
                        val account = response.account
                        if (account != null) {
                            premiumRepository.handleMeResponse(account)
                            AuthResult.Success
                        } else {
                            // Without account data in the response, access is applied through
                            // AccessState(4).
                            premiumRepository.applyAccess(AccessState(4))
                            AuthResult.Success
                        }
                    } else {
                        TransientError("PURCHASE_NOT_ENTITLED")
                    }
                }
            }
            is FailureResult -> when (result.type) {
                BackendErrorType.HTTP -> {
                    val code = result.code
                    // Unlisted codes and non-HTTP failures leave the verification pending for a
                    // later run.
                    if (code != null && code in fatalErrorCodes) TransientError(code) else NotEntitledResult
                }
                else -> NotEntitledResult
            }
        }
    }
}
