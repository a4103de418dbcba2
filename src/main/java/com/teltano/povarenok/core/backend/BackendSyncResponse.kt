/*
 * Sync reply carrying the account snapshot and accepted event ids, empty by default.
 */
package com.teltano.povarenok.core.backend

data class BackendSyncResponse(
    val account: BackendMeResponse,
    val acceptedEventIds: List<String> = emptyList(),
)
