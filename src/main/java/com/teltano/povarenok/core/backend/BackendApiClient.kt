package com.teltano.povarenok.core.backend

class BackendApiClient {
    /**
     * Every field is nullable, so any of them may be absent.
     */
    private data class BackendErrorBody(
        val error: String?,
        val checkoutId: String?,
        val status: String?,
    )
}
