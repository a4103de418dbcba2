/*
 * Rewrites the pending purchase list stored under PENDING_LIST_KEY and writes it back as JSON.
 * Matching entries are replaced by the transform result, or dropped when it returns null, and all
 * other entries are kept.
 */
package unnamed

import com.teltano.povarenok.core.billing.PendingPurchaseVerification

suspend fun HeadersBuilder.filterPurchases(
    store: PurchaseStore,
    matches: (PendingPurchaseVerification) -> Boolean,
    transform: (PendingPurchaseVerification) -> PendingPurchaseVerification?
) {
    val purchasesJson = this.get(PurchaseStore.PENDING_LIST_KEY)
    // A missing entry or a null parse result becomes an empty list, so an empty JSON array is
    // written.
    val purchases = (if (purchasesJson == null) null else store.parse(purchasesJson)) ?: emptyList()
    val updated = purchases.mapNotNull { purchase ->
        val nextState = if (matches(purchase)) transform(purchase) else purchase
        nextState
    }

    this.set(PurchaseStore.PENDING_LIST_KEY, store.gson.toJson(updated))
}
