/*
 * Carries a price as a currency and an integer amount in minor units.
 */
package com.teltano.povarenok.core.backend

import unnamed.Currency

data class TributePriceDto(val currency: Currency, val amountMinor: Long)
