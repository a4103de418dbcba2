/*
 * Persists a checkout record in a Preferences DataStore. The play token is encrypted with
 * SessionCrypto on save and decrypted on load. loadCheckout reads one snapshot and builds a
 * StoredCheckout only when an id is stored. If reading or decrypting fails, it clears the stored
 * data and returns null. saveCheckout and clearCheckout report success as a Boolean. Every method
 * rethrows CancellationException so coroutine cancellation still propagates.
 */
package unnamed

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * DataStore-Bridge für den Telegram-Checkout.
 */
class TelegramCheckoutRepository(context: Context) {
    private val appContext = context.applicationContext
    /**
     * Created lazily on first encrypt or decrypt, so loads and saves without a token never
     * construct SessionCrypto.
     */
    private val cipher by lazy {
        SessionCrypto()
    }
    private val Context.telegramCheckoutDataStore by
        preferencesDataStore(name = "telegram_checkout_datastore")

    suspend fun loadCheckout(): StoredCheckout? {
        return try {
            // first() takes the current stored value once rather than observing later changes.
            val snapshot = appContext.telegramCheckoutDataStore.data
                .map { prefs ->
                    CheckoutSnapshot(
                        prefs[KEY_ID],
                        prefs[KEY_EXPIRES_AT],
                        prefs[KEY_BACKEND_USER_ID],
                        prefs[KEY_BOT_URL],
                        prefs[KEY_PLAY_TOKEN],
                        prefs[KEY_PLAY_PROGRAM],
                    )
                }
                .first()
            if (!snapshot.hasCheckout) return null
            // requireNotNull throws when an id is stored but the expiry or backend user id is
            // missing; the generic catch then wipes the data and returns null.
            StoredCheckout(
                checkoutId = requireNotNull(snapshot.checkoutId),
                expiresAt = requireNotNull(snapshot.expiresAt),
                backendUserId = requireNotNull(snapshot.backendUserId),
                botUrl = snapshot.botUrl,
                playToken = snapshot.playToken?.let { cipher.decrypt(it) },
                playProgram = snapshot.playProgram,
            )
        } catch (cancellation: CancellationException) {
            // Must come before the generic catch, which would otherwise swallow cancellation
            // because CancellationException is an Exception.
            throw cancellation
        } catch (error: Exception) {
            AppLog.log()
            // A record that cannot be read or decrypted is removed so later loads start empty; the
            // Boolean result of clearing is ignored.
            clearCheckout()
            null
        }
    }

    suspend fun saveCheckout(checkout: StoredCheckout): Boolean {
        return try {
            // Encrypted before the edit starts, so a cipher failure returns false without writing
            // anything.
            val encryptedToken = checkout.playToken?.let { cipher.encrypt(it) }
            appContext.telegramCheckoutDataStore.edit { prefs ->
                prefs[KEY_ID] = checkout.checkoutId
                prefs[KEY_EXPIRES_AT] = checkout.expiresAt
                prefs[KEY_BACKEND_USER_ID] = checkout.backendUserId
                // Null optional fields are removed, so values from an earlier checkout do not
                // survive an overwrite.
                if (checkout.botUrl != null) prefs[KEY_BOT_URL] = checkout.botUrl else prefs.remove(KEY_BOT_URL)
                if (encryptedToken != null) prefs[KEY_PLAY_TOKEN] = encryptedToken else prefs.remove(KEY_PLAY_TOKEN)
                if (checkout.playProgram != null) prefs[KEY_PLAY_PROGRAM] = checkout.playProgram else prefs.remove(KEY_PLAY_PROGRAM)
            }
            true
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (error: Exception) {
            AppLog.log()
            false
        }
    }

    suspend fun clearCheckout(): Boolean {
        return try {
            // Removes every preference in this store, not only the keys listed below.
            appContext.telegramCheckoutDataStore.edit { it.clear() }
            true
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (error: Exception) {
            AppLog.log()
            false
        }
    }

    companion object {
        /**
         * These key names are the stored format; renaming one leaves previously saved values
         * unread.
         */
        private val KEY_ID = stringPreferencesKey("telegram_checkout_id")
        private val KEY_EXPIRES_AT = stringPreferencesKey("telegram_checkout_expires_at")
        private val KEY_BACKEND_USER_ID = stringPreferencesKey("telegram_checkout_backend_user_id")
        private val KEY_BOT_URL = stringPreferencesKey("telegram_checkout_bot_url")
        private val KEY_PLAY_TOKEN = stringPreferencesKey("telegram_checkout_play_token")
        private val KEY_PLAY_PROGRAM = stringPreferencesKey("telegram_checkout_play_program")
    }
}

/** The raw stored checkout fields; a checkout exists once its id is stored. */
private class CheckoutSnapshot(
    val checkoutId: String?,
    val expiresAt: String?,
    val backendUserId: String?,
    val botUrl: String?,
    val playToken: String?,
    val playProgram: String?,
) {
    /**
     * Only the id decides; missing required fields are caught later by requireNotNull in
     * loadCheckout.
     */
    val hasCheckout: Boolean get() = checkoutId != null
}
