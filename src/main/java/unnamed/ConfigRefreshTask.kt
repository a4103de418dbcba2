package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The 6-hourly refresh of the parser configs from the remote config host (its base URL is the
 * system property povarenok.parserconfig.url; without it nothing is fetched), after which the
 * manager may refresh again.
 */
class ConfigRefreshTask(
    private val manager: ConfigManager,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            manager.remoteConfigUpdate(System.getProperty(BASE_URL_PROPERTY).orEmpty(), scope)
        } finally {
            manager.refreshing = false
        }
    }

    companion object {
        const val BASE_URL_PROPERTY = "povarenok.parserconfig.url"
    }
}
