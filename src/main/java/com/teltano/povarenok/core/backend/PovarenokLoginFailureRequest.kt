/*
 * Describes one failed login attempt: the username tried, the failure type, the site's error text
 * and the app version.
 */
package com.teltano.povarenok.core.backend

import unnamed.LoginFailureType
import unnamed.dj2

data class PovarenokLoginFailureRequest(
    val attemptedUsername: String,
    val failureType: LoginFailureType,
    val siteError: String?,
    val clientEventId: String,
    val appVersionName: String?,
    val appVersionCode: Int,
    @field:dj2("diagnostics") val diagnostics: PovarenokLoginDiagnostics? = null,
)
