/*
 * Names a currency plus two nullable Play billing fields without defaults.
 */
package com.teltano.povarenok.core.backend

data class TributeCheckoutCreateRequest(
    val currency: String,
    val playExternalTransactionToken: String?,
    val playBillingProgram: String?
)
