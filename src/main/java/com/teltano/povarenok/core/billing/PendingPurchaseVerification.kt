/*
 * Records one purchase awaiting verification, its state starting at PENDING with no failure code.
 */
package com.teltano.povarenok.core.billing

data class PendingPurchaseVerification(
    val purchaseToken: String,
    val backendUserId: String,
    val productId: String,
    val state: PurchaseVerificationState = PurchaseVerificationState.PENDING,
    val failureCode: String? = null
)
