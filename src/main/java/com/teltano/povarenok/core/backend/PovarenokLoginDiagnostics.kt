/*
 * Holds details about a failed login: why it failed and at which stage are required.
 */
package com.teltano.povarenok.core.backend

import unnamed.dj2

data class PovarenokLoginDiagnostics(
    @field:dj2("reason") val reason: String,
    @field:dj2("stage") val stage: String,
    @field:dj2("httpStatus") val httpStatus: Int? = null,
    @field:dj2("responseType") val responseType: String? = null,
    @field:dj2("emptyResponse") val emptyResponse: Boolean? = null,
    @field:dj2("hasLoginForm") val hasLoginForm: Boolean? = null,
)
