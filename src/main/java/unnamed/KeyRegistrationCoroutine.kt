package unnamed

import androidx.datastore.preferences.core.MutablePreferences

// Removes every cached checkout key in a single DataStore edit.
internal val clearCheckoutKeys: suspend (MutablePreferences) -> Unit = { preferences ->
    preferences.remove(TelegramCheckoutRepository.KEY_ID)
    preferences.remove(TelegramCheckoutRepository.KEY_EXPIRES_AT)
    preferences.remove(TelegramCheckoutRepository.KEY_BACKEND_USER_ID)
    preferences.remove(TelegramCheckoutRepository.KEY_BOT_URL)
    preferences.remove(TelegramCheckoutRepository.KEY_TOKEN)
    preferences.remove(TelegramCheckoutRepository.KEY_PROGRAM_AVAILABLE)
}
