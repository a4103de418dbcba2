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
    @JvmField val account: String? = null,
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
    @JvmField val actionsEnabled: Boolean = true,
    @JvmField val premiumActive: Boolean = false,
    @JvmField val trialActive: Boolean = false,
    @JvmField val trialAvailability: TrialStatus? = null,
    @JvmField val trialDays: Int? = null,
    val trialExpiresAt: String? = null,
    val pendingPurchase: String? = null,
    @JvmField val playPurchaseEnabled: Boolean = false,
    val referral: String? = null,
) {
    // The names the screen's renderer (PremiumFunctionAdapter) reads the state by.
    @JvmField val status: PaymentState = state

    /** The line under the status: what happened last, else the standing message. */
    @JvmField val statusMessage: String? = loadError ?: message

    /** Play purchases are not offered in this build (see PremiumStore). */
    @JvmField val googlePlayAvailable: Boolean = false

    @JvmField val playPrice: String? = null

    /** The Telegram Stars price, shown on the bot option when Stars are offered. */
    @JvmField val botPrice: String? = if (starsEnabled) starsPrice?.let { "$it ⭐" } else null

    /** The pending checkout's link: a Tribute one comes as info, a Stars one as message. */
    @JvmField val botUrl: String? = info ?: message.takeIf { paymentSource == PaymentSource.STARS }

    @JvmField val botDeepLink: String? = null

    companion object {
        /** The renderer's copy: sets pendingPurchase and playPurchaseEnabled only. */
        @JvmStatic
        fun copy(state: PremiumUiState, pendingPurchase: String?, unused: Any?, playPurchaseEnabled: Boolean, mask: Int): PremiumUiState =
            state.copy(pendingPurchase = pendingPurchase, playPurchaseEnabled = playPurchaseEnabled)
    }
}
