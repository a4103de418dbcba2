/*
 * Stores the chosen color scheme's string value in preferences under the color scheme key.
 */
package unnamed

internal class SchemeSyncCoroutine(private val scheme: AppColorScheme) {

    suspend operator fun invoke(preferences: EditorScope) {
        val schemeAsString = scheme.value()
        preferences[SettingsRepository.COLOR_SCHEME_KEY] = schemeAsString
    }
}
