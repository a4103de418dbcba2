/*
 * Pairs a checkout status with an account that defaults to null.
 */
package com.teltano.povarenok.core.backend

import unnamed.TelegramCheckoutStatus

data class TelegramCheckoutStatusResponse(
    val status: TelegramCheckoutStatus,
    val account: BackendMeResponse? = null
)
