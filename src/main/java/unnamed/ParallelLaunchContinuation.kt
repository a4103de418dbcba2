/*
 * Runs theme and settings collection concurrently under one parent coroutine.
 */
package unnamed

import kotlinx.coroutines.launch

internal fun ThemeSettingsCollector.launchParallelSettings() {
    scope.launch {
        launch { collectTheme() }
        launch { collectSettings() }
    }
}
