package unnamed

/** Where the premium screen stands. */
enum class PaymentState { LOADING, LOGIN_REQUIRED, READY, PENDING, PREMIUM, CANCELLED, EXPIRED, UNAVAILABLE, ERROR }

/** Which external payment a pending checkout belongs to. */
enum class PaymentSource { TRIBUTE, STARS }

/** The store this build is distributed through (the build names it, "APK" here). */
enum class DistributionStore { GOOGLE_PLAY, APK }

/**
 * What the premium screen shows. PremiumViewModel builds it positionally, so the order of the
 * fields is the order of its arguments.
 */
data class PremiumUiState(
    val state: PaymentState = PaymentState.LOADING,
    val account: String? = null,
    val claimToken: String? = null,
    val loadError: String? = null,
    val message: String? = null,
    val info: String? = null,
    val paymentOptionsAvailable: Boolean = false,
    val externalPayments: Boolean = false,
    val tributeEnabled: Boolean = false,
    val starsEnabled: Boolean = false,
    val tributePrices: Map<Currency, Long> = emptyMap(),
    val currency: Currency = Currency.EUR,
    val starsPrice: Int? = null,
    val paymentSource: PaymentSource? = null,
    val actionsEnabled: Boolean = true,
    val premiumActive: Boolean = false,
    val trialActive: Boolean = false,
    val trialAvailability: TrialStatus? = null,
    val trialDays: Int? = null,
    val trialExpiresAt: String? = null,
    val pendingPurchase: String? = null,
    val playPurchaseEnabled: Boolean = false,
    val referral: String? = null,
)
