/*
 * Describes a premium trial's status; its duration, start and expiry may each be null.
 */
package com.teltano.povarenok.core.backend

import unnamed.TrialStatus

data class PremiumTrialDto(
    val status: TrialStatus,
    val durationDays: Int?,
    val startedAt: String?,
    val expiresAt: String?,
)
