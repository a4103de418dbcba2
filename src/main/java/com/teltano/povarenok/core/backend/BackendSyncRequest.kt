/*
 * Sync payload carrying device metadata, an optional identity link, and queued login failures.
 */
package com.teltano.povarenok.core.backend

data class BackendSyncRequest(
    val device: DeviceMetadataRequest,
    val identity: LinkPovarenokRequest? = null,
    val loginFailures: List<QueuedLoginFailure> = emptyList(),
)
