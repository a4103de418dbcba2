/*
 * Immutable value pairing a provider name and external id with an optional display name and a
 * verified flag.
 */
package com.teltano.povarenok.core.backend

data class ExternalAccountDto(
    val provider: String,
    val externalId: String,
    val displayName: String?,
    val verified: Boolean
)
