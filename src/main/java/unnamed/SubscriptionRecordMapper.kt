/*
 * Maps each preferences snapshot to a TributeCheckout, or to null, and forwards it to the
 * delegate. A checkout needs both ids, a currency name matching a CurrencyCode constant and an
 * amount parsing as Long; tier and frequency stay null.
 */
package unnamed

class SubscriptionRecordMapper(
    private val delegate: FlowCollector<TributeCheckout?>,
    private val store: TributeCheckoutStore
) : FlowCollector<HeadersBuilder> {

    override suspend fun emit(value: HeadersBuilder) {
        val preferences = value

        val checkoutId = preferences[TributeCheckoutStore.CHECKOUT_ID_KEY]
        val backendUserId = preferences[TributeCheckoutStore.BACKEND_USER_ID_KEY]
        val currencyName = preferences[TributeCheckoutStore.CURRENCY_KEY]

        // Any missing required string emits null instead of a partial checkout.
        if (checkoutId == null || backendUserId == null || currencyName == null) {
            val nullObject = null

            return delegate.emit(nullObject)
        }

        // valueOf throws for a name with no matching constant; runCatching turns that into null.
        val currency = Result.runCatching {
            CurrencyCode.valueOf(currencyName)
        }.getOrNull()

        val amountMinorUnits =
            preferences[TributeCheckoutStore.AMOUNT_MINOR_KEY]?.toLongOrNull()

        // Ensure the entries are not missing or unparsable
        if (currency == null || amountMinorUnits == null) {
            val nullObject = null

            return delegate.emit(nullObject)
        }

        val encryptedCheckoutUrl = preferences[TributeCheckoutStore.PAYMENT_URL_KEY]
        // The payment URL is optional; only a stored value is decrypted, otherwise checkoutUrl
        // stays null.
        val checkoutUrl = encryptedCheckoutUrl?.let {
            store.crypto.value.decrypt(it)
        }

        val checkout = TributeCheckout(
            checkoutId = checkoutId,
            backendUserId = backendUserId,
            currency = currency,
            amountMinorUnits = amountMinorUnits,
            checkoutUrl = checkoutUrl,
            tier = null,
            frequency = null,
        )

        delegate.emit(checkout)
    }
}
