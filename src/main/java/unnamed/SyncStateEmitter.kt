/*
 * Serializes the sync state to JSON with the store's Gson and writes it under
 * LoginFailureQueue.stateKey.
 */
package unnamed

import com.teltano.povarenok.core.backend.BackendSyncState

internal class SyncStateEmitter(
    private val store: LoginFailureQueue,
    private val state: BackendSyncState,
) {

    fun emit(builder: HeadersBuilder) {
        builder.set(LoginFailureQueue.stateKey, store.gson.toJson(state))
    }
}
