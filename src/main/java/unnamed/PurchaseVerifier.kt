/*
 * Checks locally stored purchase verifications against the backend and grants premium access when
 * the backend confirms one. verifyPendingPurchases picks the PENDING rows and runs verifyPurchase
 * on each. It then edits the preference store by result: confirmed rows are removed, refused rows
 * become PERMANENTLY_REJECTED with the backend's code, and the rest stay pending. verifyPurchase
 * compares the session's user with the row's user before and after the backend call. A session
 * change during the call therefore yields MismatchResult, not access.
 */
package unnamed

import com.teltano.povarenok.core.backend.PurchaseVerifyRequest
import androidx.datastore.preferences.core.edit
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
         * Codes that reject a row for good. Any other backend code leaves the row pending for a
         * later run.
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

    suspend fun verifyPendingPurchases(): Boolean {
        val store = purchaseStore.database
        var didUpdate = false

        // Only PENDING rows are sent; rows already rejected are not retried.
        val all: Iterable<PendingPurchaseVerification> = purchaseStore.pendingVerifications()
        val pending = ArrayList<PendingPurchaseVerification>()
        for (o in all) {
            if (o.state == PurchaseVerificationState.PENDING) {
                pending.add(o)
            }
        }

        for (verification in pending) {
            val v = verifyPurchase(verification)
            when (v) {
                PurchaseVerificationResult.Success -> {
                    // Removes the confirmed row inside a single preferences edit.
                    store.edit { purchaseStore.removePendingVerification(it, verification) }
                }
                // A row whose user differs from the session is kept unchanged.
                MismatchResult -> {
                }
                NotEntitledResult -> {
                    didUpdate = true
                }
                is TransientError -> {
                    // Every row matching this token, user and product is rewritten. Duplicates of
                    // the same purchase are therefore rejected together, and each keeps the
                    // backend code.
                    store.edit {
                        it.filterPurchases(
                            purchaseStore,
                            { entry -> entry.purchaseToken == verification.purchaseToken && entry.backendUserId == verification.backendUserId && entry.productId == verification.productId },
                            { entry -> entry.copy(state = PurchaseVerificationState.PERMANENTLY_REJECTED, failureCode = v.code) }
                        )
                    }
                }
            }
        }

        return didUpdate
    }

    suspend fun verifyPurchase(verification: PendingPurchaseVerification): PurchaseVerificationResult {
        // Without a session nothing is sent, and the row stays pending.
        val session = sessionSource.readSession() ?: return NotEntitledResult
        if (session.userId != verification.backendUserId) return MismatchResult
        // A purchase already marked as verified skips the network call.
        if (purchaseStore.isVerified(verification)) return PurchaseVerificationResult.Success

        val request = PurchaseVerifyRequest(
            purchaseToken = verification.purchaseToken,
            productId = verification.productId
        )
        val result = backendApi.performSync(PurchaseVerifyContinuation(backendApi, request))

        return when (result) {
            is SuccessResult -> {
                // The session is read again because it may have changed while the request was
                // running.
                val current = sessionSource.readSession()
                if (current?.userId != verification.backendUserId) {
                    MismatchResult
                } else {
                    val response = result.value
                    // Access needs both the premium flag and the same product id. For example,
                    // premium for another product ends as a PURCHASE_NOT_ENTITLED rejection.
                    if (response.premium && response.productId == verification.productId) {
                        val account = response.account
                        if (account != null) {
                            // When the response carries an account, that account drives the
                            // premium update; otherwise access is set to premium directly.
                            premiumRepository.handleMeResponse(account)
                            PurchaseVerificationResult.Success
                        } else {
                            premiumRepository.updateAccess(AccessState(premium = true))
                            PurchaseVerificationResult.Success
                        }
                    } else {
                        TransientError("PURCHASE_NOT_ENTITLED")
                    }
                }
            }
            is ErrorResult -> when (result.httpStatus != null) {
                true -> {
                    // Only an error with an HTTP status can reject a row: a code such as
                    // PURCHASE_NOT_VALID does, while a null or unlisted code keeps the row
                    // pending. An error without a status also keeps it pending.
                    val code = result.code
                    if (code != null && code in fatalErrorCodes) TransientError(code) else NotEntitledResult
                }
                else -> NotEntitledResult
            }
        }
    }
}

/** What one pending purchase's verification came to. */
sealed interface PurchaseVerificationResult {
    /**
     * The purchase was confirmed now or was already verified; its pending row is removed.
     */
    object Success : PurchaseVerificationResult
}

/** The session belongs to another user than the purchase. */
object MismatchResult : PurchaseVerificationResult

/** No answer yet (no session, or a failure worth retrying): the row stays pending. */
object NotEntitledResult : PurchaseVerificationResult

/** The backend refused the purchase for good with [code]. */
data class TransientError(val code: String) : PurchaseVerificationResult
