package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.reflect.TypeToken
import com.teltano.povarenok.core.billing.PendingPurchaseVerification
import kotlinx.coroutines.flow.first

/**
 * Play purchases waiting for the backend's verification, kept as a JSON list in Preferences
 * DataStore, plus the set of purchases the backend has already confirmed.
 */
class PurchaseStore(context: Context, val gson: GsonParser) {
    val database: DataStore<Preferences> = context.applicationContext.purchaseDataStore

    suspend fun pendingVerifications(): List<PendingPurchaseVerification> =
        database.data.first()[PENDING_LIST_KEY]?.let { parse(it) }.orEmpty()

    suspend fun isVerified(verification: PendingPurchaseVerification): Boolean =
        database.data.first()[PENDING_SET_KEY]?.contains(encode(verification)) == true

    /** The key under which a confirmed purchase is remembered: its token, user and product. */
    fun encode(entry: PendingPurchaseVerification): String =
        gson.toJson(listOf(entry.purchaseToken, entry.backendUserId, entry.productId))

    fun parse(json: String): List<PendingPurchaseVerification> =
        gson.fromJson(json, TypeTokenWrapper(object : TypeToken<List<PendingPurchaseVerification>>() {}.type))

    companion object {
        val PENDING_LIST_KEY = stringPreferencesKey("pending_purchase_verifications")
        val PENDING_SET_KEY = stringSetPreferencesKey("verified_purchases")
    }
}

private val Context.purchaseDataStore by preferencesDataStore(name = "purchase_verification_datastore")
