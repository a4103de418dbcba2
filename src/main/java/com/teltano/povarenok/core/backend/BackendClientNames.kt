package com.teltano.povarenok.core.backend

// Other names the callers use for the backend client.
typealias PovarenokBackend = BackendApiClient

typealias BackendClient = BackendApiClient
