/*
 * Result of claiming a premium trial: premium state, trial details and optional account data.
 */
package com.teltano.povarenok.core.backend

data class PremiumTrialClaimResponse(
    val premium: Boolean,
    val premiumSource: String,
    val premiumExpiresAt: String,
    val trial: PremiumTrialDto,
    val account: BackendMeResponse? = null,
)
