/*
 * Immutable record of platform, install, billing-country, app-version and device details, compared
 * and copied by value.
 */
package com.teltano.povarenok.core.backend

/**
 * Only platform has a default, so callers may omit it; every other property must be passed
 * explicitly.
 */
data class DeviceMetadataRequest(
    val platform: String = "android",
    val buildChannel: String,
    val installSource: String,
    val installerPackage: String?,
    val billingCountry: String,
    val appVersionName: String?,
    val appVersionCode: Int,
    val deviceManufacturer: String?,
    val deviceModel: String?,
    val androidVersion: String,
    val androidSdk: Int
)
