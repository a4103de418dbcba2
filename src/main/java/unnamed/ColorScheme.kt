package unnamed

import com.teltano.povarenok.R

/** The app's colour scheme, stored under SettingsRepository.COLOR_SCHEME_KEY by [key]. */
enum class ColorScheme(val key: String, val themeRes: Int) {
    POVARENOK("povarenok", R.style.Theme_PovarenokApp),
    CLASSIC("classic", R.style.Theme_PovarenokApp_Classic);

    /** The scheme's name in the scheme choosers. */
    val titleRes: Int
        get() = if (this == POVARENOK) R.string.color_scheme_povarenok else R.string.color_scheme_classic
}
