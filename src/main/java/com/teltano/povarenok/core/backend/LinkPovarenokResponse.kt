/*
 * Immutable value holding linked and premium flags, a user id, and an optional account that
 * defaults to null when omitted.
 */
package com.teltano.povarenok.core.backend

data class LinkPovarenokResponse(
    val linked: Boolean,
    val userId: String,
    val premium: Boolean,
    val account: BackendMeResponse? = null
)
