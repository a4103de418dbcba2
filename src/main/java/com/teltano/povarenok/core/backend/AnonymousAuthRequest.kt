/*
 * Holds the install, store and device details sent for an anonymous sign-in. @Keep keeps its
 * property names through code shrinking so they can serve as JSON keys.
 */
package com.teltano.povarenok.core.backend

import androidx.annotation.Keep

@Keep
data class AnonymousAuthRequest(
    val installId: String,
    val platform: String,
    val buildChannel: String,
    val installSource: String,
    val installerPackage: String?,
    val billingCountry: String,
    val appVersionName: String?,
    val appVersionCode: Int,
    val deviceManufacturer: String?,
    val deviceModel: String?,
    val androidVersion: String,
    val androidSdk: Int,
)
