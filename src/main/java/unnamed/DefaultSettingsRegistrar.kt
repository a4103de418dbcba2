/*
 * Removes the checkout resources, backend user id, currency, amount, payment URL, play token and
 * play program entries from the given editor scope.
 */
package unnamed

class DefaultSettingsRegistrar {
    suspend operator fun invoke(scope: EditorScope) {
        scope.remove(TributeCheckoutStore.RESOURCES_KEY)
        scope.remove(TributeCheckoutStore.BACKEND_USER_ID_KEY)
        scope.remove(TributeCheckoutStore.CURRENCY_KEY)
        scope.remove(TributeCheckoutStore.AMOUNT_MINOR_KEY)
        scope.remove(TributeCheckoutStore.PAYMENT_URL_KEY)
        scope.remove(TributeCheckoutStore.PLAY_TOKEN_KEY)
        scope.remove(TributeCheckoutStore.PLAY_PROGRAM_KEY)
    }
}
