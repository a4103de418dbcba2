/*
 * Claims the premium trial with the session token on the IO dispatcher. When the claim succeeds
 * and the response carries an account, that account is refreshed through the sync coordinator.
 */
package unnamed

import com.teltano.povarenok.core.backend.BackendSession
import com.teltano.povarenok.core.backend.PremiumTrialClaimResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PremiumTrialClaim(private val manager: AccountSyncManager) : suspend (BackendSession) -> AuthResult<PremiumTrialClaimResponse> {
    override suspend fun invoke(session: BackendSession): AuthResult<PremiumTrialClaimResponse> {
        val client = manager.backendClient
        val token = session.token
        val l = withContext(Dispatchers.IO) {
            client.claimPremiumTrial(token)
        }
        if (l is SuccessResult) {
            l.value.account?.let { account ->
                val store = manager.accountSyncCoordinator
                store.refreshAccount(account)
            }
        }
        // The result is returned unchanged whether or not it succeeded.
        return l
    }
}
