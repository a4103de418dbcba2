/*
 * Reports why a session ended, with a client event id and the app version.
 */
package com.teltano.povarenok.core.backend

import unnamed.SessionEndReason

data class PovarenokSessionEndRequest(
    val reason: SessionEndReason,
    val povarenokUserId: String?,
    val clientEventId: String,
    val appVersionName: String?,
    val appVersionCode: Int,
)
