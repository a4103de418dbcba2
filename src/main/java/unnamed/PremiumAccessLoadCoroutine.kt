/*
 * Reads the app's analyticsQueue and casts it to PremiumAccessManager, then suspends until
 * awaitPremium returns. The cast throws if the value is another type.
 */
package unnamed

import com.teltano.povarenok.app.PovarenokApp
import kotlinx.coroutines.CoroutineScope

class PremiumAccessLoadCoroutine(
    private val app: PovarenokApp,
    completion: kotlin.coroutines.Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val repository = this.app.analyticsQueue
        val premiumAccess = repository.get() as PremiumAccessManager
        premiumAccess.awaitPremium()
    }
}
