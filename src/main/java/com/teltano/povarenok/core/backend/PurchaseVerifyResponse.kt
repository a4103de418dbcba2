/*
 * Carries a premium flag and product id; account defaults to null.
 */
package com.teltano.povarenok.core.backend

data class PurchaseVerifyResponse(
    val premium: Boolean,
    val productId: String,
    val account: BackendMeResponse? = null
)
