package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Warms ConfigManager's memory cache at start: loads every page type's config for the site, off the main thread. */
class ConfigStartupTask(
    private val manager: ConfigManager,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            for (type in PageType.values()) {
                manager.loadConfig(type, SITE_ORIGIN)
            }
        }
    }

    companion object {
        const val SITE_ORIGIN = "https://www.povarenok.ru"
    }
}
