/*
 * Groups both premium payment options, Tribute and Telegram Stars, and neither may be null.
 */
package com.teltano.povarenok.core.backend

data class PremiumPaymentOptionsDto(
    val tribute: TributePaymentOptionDto,
    val telegramStars: TelegramStarsPaymentOptionDto,
)
