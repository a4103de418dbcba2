/*
 * Switches to the host's dispatcher and runs a DecorViewCollector over the given decor view there,
 * suspending the caller until it returns.
 */
package unnamed

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class DecorLoadBlock(
    private val host: DecorHost,
    private val decor: View,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        withContext(host.dispatcher) {
            DecorViewCollector(host, decor).invoke()
        }
    }
}
