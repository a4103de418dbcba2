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
        builder.set(BackendSessionStore.KEY_USER_ID, session.userId)
        // Only the token is encrypted; the user id is written as given.
        builder.set(BackendSessionStore.KEY_TOKEN, store.getEncryptionHelper().encrypt(session.token))
    }
}
