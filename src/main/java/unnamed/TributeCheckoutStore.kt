/*
 * Persists one pending checkout and the selected currency in a Preferences DataStore reached
 * through the application context. saveCheckout writes every field, storing absent values as blank
 * strings or 0, and loadCheckout reverses that mapping so blanks and non-positive amounts read
 * back as null. Each operation reports failure by logging and returning false or null instead of
 * throwing, except cancellation, which is rethrown so the calling coroutine stops. A failed load
 * also clears the stored checkout.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first
import timber.log.Timber

class TributeCheckoutStore(context: Context) {
    private val appContext = context.applicationContext

    /**
     * Preferences file named by CHECKOUT_DATASTORE_NAME, always opened through appContext.
     */
    private val Context.tributeCheckoutDataStore: DataStore<Preferences> by preferencesDataStore(
        name = CHECKOUT_DATASTORE_NAME
    )

    /**
     * Returns true once the edit commits; every key is written, so a save overwrites all fields of
     * the previous checkout.
     */
    suspend fun saveCheckout(checkout: TributeCheckout): Boolean {
        return try {
            appContext.tributeCheckoutDataStore.edit { prefs ->
                prefs[CHECKOUT_ID_KEY] = checkout.checkoutId.orEmpty()
                prefs[BACKEND_USER_ID_KEY] = checkout.backendUserId.orEmpty()
                prefs[CURRENCY_KEY] = checkout.currency.orEmpty()
                // A null amount is stored as 0, which loadCheckout reads back as null.
                prefs[AMOUNT_MINOR_KEY] = checkout.amountMinor ?: 0L
                prefs[PAYMENT_URL_KEY] = checkout.paymentUrl.orEmpty()
            }
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.i(e, "saveCheckout failed")
            false
        }
    }

    suspend fun loadCheckout(): TributeCheckout? {
        return try {
            val prefs = appContext.tributeCheckoutDataStore.data.first()
            val checkoutId = prefs[CHECKOUT_ID_KEY]
            val backendUserId = prefs[BACKEND_USER_ID_KEY]
            val currency = prefs[CURRENCY_KEY]
            val amountMinor = prefs[AMOUNT_MINOR_KEY]
            val paymentUrl = prefs[PAYMENT_URL_KEY]
            // Both ids blank or missing means no checkout, for example after clearCheckout or
            // after saving a checkout with neither id.
            if (checkoutId.isNullOrBlank() && backendUserId.isNullOrBlank()) {
                null
            } else {
                // Stored sentinels map back to null: a "" currency becomes null and an amount of 0
                // or -5 becomes null, while 1250 stays 1250.
                TributeCheckout(
                    checkoutId = checkoutId?.takeIf { it.isNotBlank() },
                    backendUserId = backendUserId?.takeIf { it.isNotBlank() },
                    currency = currency?.takeIf { it.isNotBlank() },
                    amountMinor = amountMinor?.takeIf { it > 0L },
                    paymentUrl = paymentUrl?.takeIf { it.isNotBlank() }
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.i(e, "loadCheckout failed")
            // Unreadable stored checkout is dropped.
            clearCheckout()
            null
        }
    }

    /**
     * Removes only the checkout keys; the selected currency is kept.
     */
    suspend fun clearCheckout(): Boolean {
        return try {
            appContext.tributeCheckoutDataStore.edit { prefs ->
                prefs.remove(CHECKOUT_ID_KEY)
                prefs.remove(BACKEND_USER_ID_KEY)
                prefs.remove(CURRENCY_KEY)
                prefs.remove(AMOUNT_MINOR_KEY)
                prefs.remove(PAYMENT_URL_KEY)
            }
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.i(e, "clearCheckout failed")
            false
        }
    }

    /**
     * Falls back to EUR when nothing is stored, when the stored name is not a TributeCurrency
     * constant (valueOf throws), or when reading fails.
     */
    suspend fun loadSelectedCurrency(): TributeCurrency {
        return runCatching {
            appContext.tributeCheckoutDataStore.data.first()[SELECTED_CURRENCY_KEY]
                ?.let { TributeCurrency.valueOf(it) } ?: TributeCurrency.EUR
        }.onFailure { if (it is CancellationException) throw it }
            .getOrDefault(TributeCurrency.EUR)
    }

    companion object {
        private const val CHECKOUT_DATASTORE_NAME = "tribute_checkout_datastore"
        private val CHECKOUT_ID_KEY = stringPreferencesKey("tribute_checkout_id")
        private val BACKEND_USER_ID_KEY = stringPreferencesKey("tribute_checkout_backend_user_id")
        private val CURRENCY_KEY = stringPreferencesKey("tribute_checkout_currency")
        private val AMOUNT_MINOR_KEY = longPreferencesKey("tribute_checkout_amount_minor")
        private val PAYMENT_URL_KEY = stringPreferencesKey("tribute_checkout_payment_url")
        private val SELECTED_CURRENCY_KEY = stringPreferencesKey("tribute_selected_currency")
        private val PLAY_TOKEN_KEY = stringPreferencesKey("tribute_play_token")
        private val PLAY_PROGRAM_KEY = stringPreferencesKey("tribute_play_program")
    }
}
