package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Checks the token with the auth repository; if the binding is still the host's active one,
 * the pending flag is cleared unless the check failed only temporarily.
 */
class TokenBindingCheck(
   private val owner: TokenBindingHost,
   private val token: AuthToken,
   private val binding: TokenBinding
) {

   suspend operator fun invoke(vm: CoroutineScope) {
      val authRepository = owner.authRepository
      val result = withContext(CoroutineDispatchers.background) {
         authRepository.tokenLoginAttempt(token)
      }
      // The host may have switched bindings while the check was suspended. Results for a binding
      // that is no longer active are dropped.
      if (owner.activeBinding !== binding) return
      val status = owner.bindingStatus

      // A temporary failure keeps the flag so the check is retried later.
      if (result != LoginResult.TemporaryFailure) {
         status.bindingPending = false
      }
   }
}
