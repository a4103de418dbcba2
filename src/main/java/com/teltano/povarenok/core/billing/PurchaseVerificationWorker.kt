/*
 * Runs one WorkManager pass over pending purchases through a PurchaseVerifier built from the
 * injected stores and managers. The verifier's boolean result chooses success or failure;
 * cancellation is rethrown, and other exceptions report success.
 */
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
            purchaseStore = purchaseStore,
            sessionSource = sessionStore,
            backendApi = accountSync,
            premiumRepository = premiumAccess
        )

    override suspend fun doWork(): Result =
        try {
            if (verifier.verifyPendingPurchases()) Result.success() else Result.failure()
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation is not swallowed by the general catch below.
            throw e
        } catch (e: Exception) {
            // Other errors end as success, so WorkManager schedules no retry.
            Result.success()
        }
}
