package unnamed

import java.time.Instant

/*
 * The names PremiumViewModel reads the premium model by. Its profile, access and checkout fields
 * stand under other names in PaymentRepository's types; these point each name at the field it
 * means.
 */

typealias TributeRepository = TributeCheckoutService

typealias Checkout = TributeCheckout

val TributeCheckout.id: String? get() = checkoutId

/** The payment page the checkout opens (Tribute's link). */
val TributeCheckout.botLink: String? get() = paymentUrl

val StoredCheckout.id: String get() = checkoutId

val StoredCheckout.invoiceLink: String? get() = botUrl

val UserProfile.id: String get() = userId

/** The site account name the screen shows. */
val UserProfile.firstName: String get() = externalDisplay

val UserProfile.source: String? get() = premiumSource

val UserProfile.expiresAt: String? get() = premiumExpiresAt

/** An expiry that Instant.parse rejects counts as none. */
val UserProfile.expiresAtMillis: Long?
    get() = try {
        premiumExpiresAt?.let { Instant.parse(it).toEpochMilli() }
    } catch (_: Throwable) {
        null
    }

val UserProfile.options get() = paymentOptions

/** The backend's me answer carries no referral or claim token here. */
val UserProfile.referral: String? get() = null

val UserProfile.claimToken: String? get() = null

/** Whether the backend's payment API answered. */
val UserProfile.externalPayments: Boolean get() = cloudApiAvailable

fun UserProfile.copy(
    premium: Boolean = this.premium,
    source: String? = this.premiumSource,
    expiresAt: String? = this.premiumExpiresAt,
    externalPayments: Boolean = this.cloudApiAvailable,
): UserProfile = copy(premium = premium, premiumSource = source, premiumExpiresAt = expiresAt, cloudApiAvailable = externalPayments)

/** A profile known from the access cache alone (no site account name, no payment options yet). */
fun UserProfile(
    id: String,
    firstName: String,
    premium: Boolean,
    source: String?,
    expiresAt: String?,
    expiresAtMillis: Long?,
    trial: com.teltano.povarenok.core.backend.PremiumTrialDto?,
    options: com.teltano.povarenok.core.backend.PremiumPaymentOptionsDto?,
    referral: String?,
    claimToken: String?,
    externalPayments: Boolean,
): UserProfile = UserProfile(
    userId = id, accountId = null, externalDisplay = firstName, externalUserId = firstName, premium = premium,
    premiumSource = source, premiumExpiresAt = expiresAt, trial = trial, paymentOptions = options,
    localVerifiedAtMillis = null, cloudApiAvailable = externalPayments,
)

val AccessState.id: String? get() = source

val AccessState.access: String? get() = expiresAt

val AccessState.active: Boolean get() = premium

/** Time-limited access (a trial or one with an expiry) is the fresh kind the screen counts down. */
fun AccessState.isFresh(): Boolean = requiresExpiry()

val AccessSnapshot.id: String get() = userId
