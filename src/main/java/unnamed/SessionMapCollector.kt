/*
 * Maps each stored snapshot to a BackendSession, or to null, and forwards it downstream. User id
 * and token must both be non-blank, and the stored token is decrypted with the store's encryption
 * helper before use.
 */
package unnamed

import com.teltano.povarenok.core.backend.BackendSession
import kotlinx.coroutines.flow.FlowCollector

class SessionMapCollector(
                  private val downstream: FlowCollector<BackendSession?>,
                  private val store: BackendSessionSource
) : FlowCollector<EditorScope> {
    override suspend fun emit(editorScope: EditorScope) {
        val str = editorScope.get(BackendSessionSource.getKeyUserId()) as String?
        val str2 = editorScope.get(BackendSessionSource.getKeyToken()) as String?
        downstream.emit(
            value = if (!str.isNullOrBlank() && !str2.isNullOrBlank()) {
                // A failing decrypt is logged and emits null instead of throwing, so collection of
                // the flow continues.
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
