/*
 * Flags whether the option is available and carries its price list.
 */
package com.teltano.povarenok.core.backend

data class TributePaymentOptionDto(
    val available: Boolean,
    val prices: List<TributePriceDto>
)
