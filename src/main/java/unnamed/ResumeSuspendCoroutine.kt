/*
 * With a payment source set, checks the pending payment; otherwise waits for a stars payment.
 */
package unnamed

private suspend fun PremiumViewModel.resumePurchaseFlow() {
    if (paymentSource != null) {
        checkPendingPayment()
    } else {
        awaitStarsPayment()
    }
}
