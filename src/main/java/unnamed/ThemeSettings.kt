package unnamed

/** The appearance settings as the app applies them (see ThemeSettingsCollector). */
data class ThemeSettings(val colorScheme: ColorScheme, val themeMode: ThemeMode)
