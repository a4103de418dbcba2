/*
 * Updates two preference entries for a pending purchase verification. It adds the entry's encoded
 * form to a string set, then rewrites a JSON list, dropping every item whose token, backend user
 * and product all match the entry.
 */
package unnamed

import com.teltano.povarenok.core.billing.PendingPurchaseVerification

internal suspend fun PurchaseStore.removePendingVerification(
    preferences: HeadersBuilder,
    entry: PendingPurchaseVerification
) {
    // A missing set is treated as empty.
    val set = preferences.get(PurchaseStore.PENDING_SET_KEY) ?: emptySet()
    val s = encode(entry)

    // LinkedHashSet keeps the stored order and ignores an encoding that is already present.
    val collection = LinkedHashSet<String>(set.size + 1)
    collection.addAll(set)
    collection.add(s)

    preferences.set(PurchaseStore.PENDING_SET_KEY, collection)
    val s1 = preferences.get(PurchaseStore.PENDING_LIST_KEY)
    // A missing list parses as an empty JSON array, which yields an empty list and writes back
    // "[]".
    val string = s1 ?: "[]"
    val pending = parse(string)

    val list = ArrayList<PendingPurchaseVerification>()

    for (entry2 in pending) {

        // skip the entry being removed
        if (entry2.purchaseToken == entry.purchaseToken &&
            entry2.backendUserId == entry.backendUserId &&
            entry2.productId == entry.productId
        ) {
            continue
        }

        // keep all other entries
        list.add(entry2)
    }

    val serialized = gson.toJson(list)

    preferences.set(PurchaseStore.PENDING_LIST_KEY, serialized)
}
