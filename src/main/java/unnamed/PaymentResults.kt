package unnamed

import com.teltano.povarenok.core.backend.BackendMeResponse
import com.teltano.povarenok.core.backend.PremiumPaymentOptionsDto
import com.teltano.povarenok.core.backend.PremiumTrialDto

/** The backend account as the premium screen shows it, with the linked site account. */
data class UserProfile(
    val userId: String,
    val accountId: String?,
    val externalDisplay: String,
    val externalUserId: String,
    val premium: Boolean,
    val premiumSource: String?,
    val premiumExpiresAt: String?,
    val trial: PremiumTrialDto?,
    val paymentOptions: PremiumPaymentOptionsDto?,
    val localVerifiedAtMillis: Long?,
    val cloudApiAvailable: Boolean,
)

sealed interface ProfileResult

data class ProfileLoaded(val profile: UserProfile) : ProfileResult

/** The backend account has no linked site account yet. */
object NoExternalAccount : ProfileResult

data class ProfileFailed(val message: String) : ProfileResult

sealed interface TrialResult

data class PremiumTrialClaimed(val premiumSource: String, val premiumExpiresAt: String, val trial: PremiumTrialDto) : TrialResult

object LoginRequiredResult : TrialResult

object TrialAlreadyUsed : TrialResult

object TrialNotEligible : TrialResult

object TrialUnavailable : TrialResult

data class TrialClaimFailed(val message: String) : TrialResult

/** The Play external-transaction context a checkout carries to the backend (both optional). */
data class PaymentContext(val token: String?, val program: String?)

/** A Telegram Stars checkout kept until it is paid, cancelled or expired. */
data class StoredCheckout(
    val checkoutId: String,
    val expiresAt: String,
    val backendUserId: String,
    val botUrl: String?,
    val playToken: String?,
    val playProgram: String?,
) {
    fun withPayerContext(token: String?, program: String?): StoredCheckout = copy(playToken = token, playProgram = program)
}

sealed interface CheckoutResult

data class CheckoutCreated(val checkout: StoredCheckout, val saved: Boolean) : CheckoutResult

object LoginRequiredCheckout : CheckoutResult

data class PremiumCheckoutActive(val checkoutId: String?) : CheckoutResult

/** An active checkout the app could not resume; [botUrl] is set when a stored one matched. */
data class CheckoutFailed(val checkoutId: String, val botUrl: String?) : CheckoutResult

object AlreadyPremium : CheckoutResult

object PaymentUnavailable : CheckoutResult

object PriceUnavailable : CheckoutResult

data class CheckoutError(val message: String) : CheckoutResult

sealed interface CheckoutStatusResultState

data class CheckoutStatusResult(val status: TelegramCheckoutStatus, val response: BackendMeResponse?) : CheckoutStatusResultState

object CheckoutNotFound : CheckoutStatusResultState

data class CheckoutStatusFailed(val message: String) : CheckoutStatusResultState
