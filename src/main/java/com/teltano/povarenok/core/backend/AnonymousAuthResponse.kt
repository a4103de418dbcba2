/*
 * Holds the user id and token returned after anonymous sign-in.
 */
package com.teltano.povarenok.core.backend

import androidx.annotation.Keep

@Keep
data class AnonymousAuthResponse(
    val userId: String,
    val token: String,
)
