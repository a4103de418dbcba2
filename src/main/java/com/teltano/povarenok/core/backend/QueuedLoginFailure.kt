/*
 * Pairs a login-failure request with its occurrence time, stored as text.
 */
package com.teltano.povarenok.core.backend

data class QueuedLoginFailure(
    val request: PovarenokLoginFailureRequest,
    val occurredAt: String
)
