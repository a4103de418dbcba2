package unnamed

internal class SchemeSyncCoroutine(private val scheme: ColorScheme) {

    suspend operator fun invoke(preferences: EditorScope) {
        val schemeAsString = scheme.key
        // This overwrites any previously stored scheme value.
        preferences[SettingsRepository.COLOR_SCHEME_KEY] = schemeAsString
    }
}
