package unnamed

import com.teltano.povarenok.feature.settings.SettingsActivity

/**
 * Caches and binds each premium access value the repository flow emits.
 */
private suspend fun SettingsActivity.observePremium() {
    premiumAccessRepository.premiumFlow.collect { access ->
        premiumAccess = access
        bindPremium(access)
    }
}
