/*
 * Writes a checkout into a preferences edit: its identifiers, its currency name and its amount as
 * text. The payment URL is stored encrypted, or its key is cleared when the URL is absent.
 */
package unnamed

import androidx.datastore.preferences.core.MutablePreferences

suspend fun CheckoutEventContinuation(
    prefs: MutablePreferences,
    checkout: Checkout,
    store: TributeCheckoutStore,
) {
    prefs[TributeCheckoutStore.CHECKOUT_ID_KEY] = checkout.checkoutId
    prefs[TributeCheckoutStore.BACKEND_USER_ID_KEY] = checkout.backendUserId
    prefs[TributeCheckoutStore.CURRENCY_KEY] = checkout.currency.name
    prefs[TributeCheckoutStore.AMOUNT_MINOR_KEY] = checkout.amountMinor.toString()
    val paymentUrl = checkout.paymentUrl
    if (paymentUrl != null) {
        // The payment URL is stored encrypted.
        prefs[TributeCheckoutStore.PAYMENT_URL_KEY] = store.cryptoLazy.value.encrypt(paymentUrl)
    } else {
        prefs.remove(TributeCheckoutStore.PAYMENT_URL_KEY)
    }

    // Clearing these keys on every write means no earlier value stays next to the new checkout.
    prefs.remove(TributeCheckoutStore.PLAY_TOKEN_KEY)
    prefs.remove(TributeCheckoutStore.PLAY_PROGRAM_KEY)
}
