/*
 * Flags availability with a star price that may be null.
 */
package com.teltano.povarenok.core.backend

data class TelegramStarsPaymentOptionDto(
    val available: Boolean,
    val priceStars: Int?
)
