package unnamed

import com.teltano.povarenok.core.billing.PendingPurchaseVerification

suspend fun HeadersBuilder.filterPurchases(
    store: PendingPurchaseStore,
    matches: (PendingPurchaseVerification) -> Boolean,
    transform: (PendingPurchaseVerification) -> PendingPurchaseVerification?
) {
    val purchasesJson = this.get(PendingPurchaseStore.PENDING_KEY) as String?
    val purchases = (if (purchasesJson == null) null else store.decode(purchasesJson)) ?: NoItems.INSTANCE
    // Matching entries become transform's result, dropped when it returns null; others stay
    // unchanged.
    val updated = purchases.mapNotNull { purchase ->
        val nextState = if (matches(purchase)) transform(purchase) else purchase
        nextState
    }

    this.set(PendingPurchaseStore.PENDING_KEY, store.json.encode(updated))
}
