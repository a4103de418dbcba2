/*
 * Holds a checkout id, a bot URL and an expiry time as strings.
 */
package com.teltano.povarenok.core.backend

data class TelegramCheckoutCreateResponse(
    val checkoutId: String,
    val botUrl: String,
    val expiresAt: String
)
