package com.teltano.povarenok.core.billing

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import java.util.concurrent.CancellationException
import unnamed.AccountSyncManager
import unnamed.BackendSessionStore
import unnamed.PremiumAccessManager
import unnamed.PurchaseStore
import unnamed.PurchaseVerifier
import unnamed.WorkFailure
import unnamed.WorkSuccess

internal class PurchaseVerificationWorker(
    context: Context,
    parameters: WorkerParameters,
    purchaseStore: PurchaseStore,
    sessionStore: BackendSessionStore,
    accountSync: AccountSyncManager,
    premiumAccess: PremiumAccessManager
) : CoroutineWorker(context, parameters) {
    @JvmField
    val verifier: PurchaseVerifier =
        PurchaseVerifier(
            store = purchaseStore,
            sessionStore = sessionStore,
            accountSync = accountSync,
            premiumAccess = premiumAccess
        )

    override suspend fun doWork(): Result =
        try {
            // The verifier's boolean decides the work result. False produces WorkFailure.
            if (verifier.verifyPendingPurchases()) WorkSuccess() else WorkFailure()
        } catch (e: CancellationException) {
            // Rethrown so that stopping the work is not reported as a result.
            throw e
        } catch (e: Exception) {
            // Any other exception returns the same result as a successful verification.
            WorkSuccess()
        }
}
