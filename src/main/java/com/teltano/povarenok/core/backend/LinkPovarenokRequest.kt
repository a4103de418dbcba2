/*
 * Immutable value bundling a user id, optional username and profile URL, a LinkType event kind, a
 * client event id and app version details.
 */
package com.teltano.povarenok.core.backend

import unnamed.LinkType

data class LinkPovarenokRequest(
    val povarenokUserId: String,
    val username: String?,
    val profileUrl: String?,
    val eventType: LinkType,
    val clientEventId: String,
    val appVersionName: String?,
    val appVersionCode: Int
)
