package unnamed

import com.teltano.povarenok.core.backend.BackendSession
import kotlinx.coroutines.flow.FlowCollector

class SessionMapCollector(
                  private val downstream: FlowCollector<BackendSession?>,
                  private val store: BackendSessionStore
) : FlowCollector<EditorScope> {
    override suspend fun emit(editorScope: EditorScope) {
        // A session is emitted only when both values are non-blank. A decryption failure emits
        // null, so the flow does not fail.
        val str = editorScope.get(BackendSessionStore.KEY_USER_ID) as String?
        val str2 = editorScope.get(BackendSessionStore.KEY_TOKEN) as String?
        downstream.emit(
            value = if (!str.isNullOrBlank() && !str2.isNullOrBlank()) {
                try {
                    BackendSession(
                        userId = str,
                        token = store.getEncryptionHelper().decrypt(str2)
                    )
                } catch (e: Exception) {
                    AnalyticsHolder.logger.logWarning()
                    null
                }
            } else {
                null
            }
        )
    }
}
