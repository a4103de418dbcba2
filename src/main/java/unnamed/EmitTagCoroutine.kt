/*
 * Writes the constructor's string, possibly null, into prefs under
 * BackendSessionStore.KEY_INSTALL_ID.
 */
package unnamed

internal class EmitTagCoroutine(private val generated: String?) {
    suspend fun run(prefs: HeadersBuilder) {
        prefs.set(BackendSessionStore.KEY_INSTALL_ID as androidx.datastore.preferences.core.Preferences.Key<String?>, generated)
    }

}
