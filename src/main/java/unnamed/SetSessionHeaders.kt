package unnamed

import com.teltano.povarenok.core.backend.BackendSession

/**
 * Writes the session's user id and the encrypted token under the store's keys.
 */
class SetSessionHeaders(
    private val session: BackendSession,
    private val store: BackendSessionStore
) {
    suspend operator fun invoke(builder: HeadersBuilder) {
        builder.put(BackendSessionStore.getKeyUserId(), session.userId)
        // Only the token is encrypted; the user id is written as given.
        builder.put(BackendSessionStore.getKeyToken(), store.getEncryptionHelper().encrypt(session.token))
    }
}
