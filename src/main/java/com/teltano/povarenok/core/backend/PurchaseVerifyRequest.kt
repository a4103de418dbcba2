/*
 * Holds a purchase token; product, package and store fall back to fixed defaults.
 */
package com.teltano.povarenok.core.backend

data class PurchaseVerifyRequest(
    val purchaseToken: String,
    val productId: String = "premium_unlock",
    val packageName: String = "com.example.povarenok",
    val store: String = "google"
)
