package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Stand-in for the Play store connection of the premium screen. Play Billing is not wired in this
 * build (no library call of the code needs it): the store has no product and no purchase, so the
 * screen never offers a Play purchase and nothing here can make the user premium. The backend
 * stays the billing authority.
 */
class PremiumStore : AutoCloseable {
    /** The Play product; always null (never loaded). */
    @JvmField val productState: StateFlow<Any?> = MutableStateFlow(null)

    /** A Play purchase; always null (never purchased). */
    @JvmField val purchaseState: StateFlow<Any?> = MutableStateFlow(null)

    /** Nothing is held open. */
    override fun close() {
    }
}
