/*
 * Reports a checkout's state and its price as a Long in minor units; either payment URL may be
 * null, and the account defaults to null.
 */
package com.teltano.povarenok.core.backend

import unnamed.TributeCheckoutStatus
import unnamed.TributeCurrency

data class TributeCheckoutResponse(
    val checkoutId: String,
    val status: TributeCheckoutStatus,
    val currency: TributeCurrency,
    val amountMinor: Long,
    val paymentUrl: String?,
    val webappPaymentUrl: String?,
    val account: BackendMeResponse? = null
)
