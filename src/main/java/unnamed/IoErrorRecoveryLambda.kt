/*
 * Flow catch handler for a preferences stream: I/O failures are replaced by one empty preferences
 * value, so readers see defaults instead of an error.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

class IoErrorRecoveryLambda : suspend (FlowCollector<Preferences>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Preferences>, throwable: Throwable) {
        if (throwable !is IOException) {
            throw throwable
        }
        collector.emit(emptyPreferences())
    }
}
