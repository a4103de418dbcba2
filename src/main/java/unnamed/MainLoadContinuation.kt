/*
 * Builds a MainScreenBlock for the activity on each call and runs it in the given coroutine scope.
 */
package unnamed

import com.teltano.povarenok.feature.main.MainActivity
import kotlinx.coroutines.CoroutineScope

class MainLoadContinuation(
    private val activity: MainActivity,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        MainScreenBlock(activity).invoke(scope)
    }
}
