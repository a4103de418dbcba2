/*
 * Collects the settings flow and passes each non-null value to a decor collector built for this
 * host and view.
 */
package unnamed

import android.view.View

class DecorViewCollector(
    private val host: DecorHost,
    private val decor: View,
) : SuspendLambda(2) {
    override suspend operator fun invoke() {
        host.settingsRepository.value.settingsFlow.collect(
            action = NonNullCollector(DecorCollector(0, host = host, decor = decor)),
        )
    }
}
