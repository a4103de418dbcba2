package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Stand-in for the Play purchase flow of the premium screen. Play Billing is not wired in this
 * build: it starts no purchase, so it never queues a token for [PurchaseVerificationQueue] and
 * never calls back with a result; the answer is always "unpaid".
 */
class BillingController(
    val store: PremiumStore,
    val queue: PurchaseVerificationQueue,
    val scope: CoroutineScope,
    val onResult: ((Any?) -> Unit)?,
)
