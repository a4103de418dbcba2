package unnamed

import com.teltano.povarenok.app.PovarenokApp
import kotlinx.coroutines.CoroutineScope

class PremiumAccessLoadCoroutine(
    private val app: PovarenokApp,
    completion: Continuation2?
) : SuspendLambda(2, completion) {

    suspend fun invoke(scope: CoroutineScope) {
        val repository = this.app.premiumAccessRepository
        val premiumAccess = repository.get()
        // Suspends this coroutine until awaitPremium returns on the repository's premium access.
        premiumAccess.awaitPremium()
    }
}
