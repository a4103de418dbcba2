/*
 * Feeds each display-preference mode into an adapter-update collector and swallows flow errors.
 */
package unnamed

import kotlinx.coroutines.flow.catch

suspend fun DisplayPreferencesContinuation(fragment: HomeFragment) {
    val prefs = fragment.smileDisplayPreferences
    prefs.mode.catch { }.collect(AdapterItemsUpdateCoroutine(fragment, null))
}
