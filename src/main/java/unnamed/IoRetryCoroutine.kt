package unnamed

import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

// On I/O errors emits an empty value and retries after a second; other errors are not retried.
private suspend fun FlowCollector<EditorScope>.ioRetry(
    cause: Throwable,
    attempt: Long,
): Boolean {
    if (cause is IOException) {
        // Emitted before the one-second delay, so collectors receive the empty scope immediately.
        emit(androidx.datastore.preferences.core.mutablePreferencesOf())
        delay(1000)
        return true
    }
    return false
}
