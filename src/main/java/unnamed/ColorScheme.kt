package unnamed

import com.teltano.povarenok.R

/**
 * The app's colour scheme, stored under SettingsRepository.COLOR_SCHEME_KEY by [key]; titleRes
 * names it in the settings and the first-run chooser.
 */
enum class ColorScheme(val key: String, val themeRes: Int, val titleRes: Int) {
    POVARENOK("povarenok", R.style.Theme_PovarenokApp, R.string.color_scheme_povarenok),
    CLASSIC("classic", R.style.Theme_PovarenokApp_Classic, R.string.color_scheme_classic),
}
