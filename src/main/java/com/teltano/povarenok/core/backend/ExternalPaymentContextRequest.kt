/*
 * Holds two independent nullable strings, a token and a billing program name, either of which may
 * be absent.
 */
package com.teltano.povarenok.core.backend

data class ExternalPaymentContextRequest(
    val playExternalTransactionToken: String?,
    val playBillingProgram: String?
)
