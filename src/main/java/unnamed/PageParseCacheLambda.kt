package unnamed

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import kotlinx.coroutines.suspendCancellableCoroutine

class PageParseCacheLambda(private val manager: ConfigManager, private val baseUrl: String, private val descriptor: ConfigRequest) {
    suspend operator fun invoke() {
        val url = baseUrl.trimEnd('/') + "/" + descriptor.path.trimStart('/')
        Logger3.instance.logDebug(descriptor.type.name, url)
        val response: String = suspendCancellableCoroutine<String?> { continuation ->
            val builder = RequestBuilder()
            builder.url(url)
            val call = HttpCall(manager.client, HttpRequest(builder), false)
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(StringBodyCallback(4, url, continuation))
        } ?: return
        Logger3.instance.logDebug(response.length, descriptor.type.name)
        val type = descriptor.type
        val request: ConfigRequest? = type.find("https://www.povarenok.ru")
        if (request != null) {
            val domain: String = request.domain
            val config: PageParseConfigSource? = manager.parseConfig(response)
            if (config != null && ConfigManager.Companion.validate(config, request, "https://www.povarenok.ru")) {
                val previous = manager.cachedConfig(type, "https://www.povarenok.ru")
                // With nothing cached the old version counts as 0, so any positive new version
                // replaces it.
                val previousVersion = previous?.version() ?: 0
                val newVersion = config.version()
                Logger3.instance.logDebug(type.name, previousVersion, newVersion)
                // Only a strictly newer version is stored; an equal or older one is logged and
                // dropped.
                if (newVersion > previousVersion) {
                    val prefs: SharedPreferences = manager.context.getSharedPreferences("parser_config_cache", Context.MODE_PRIVATE)
                    // The raw response is persisted per domain before the parsed config goes into
                    // memory.
                    prefs.edit { putString("config_json_" + domain, response) }
                    manager.configs.put(domain, config)
                    Logger3.instance.logInfo(type.name, newVersion)
                    Logger3.instance.logInfo(descriptor.type.name)
                    // Returning here skips the final debug log, which marks that nothing was
                    // stored.
                    return
                }
                Logger3.instance.logInfo(type.name, previousVersion, newVersion)
            }
        }
        Logger3.instance.logDebug(descriptor.type.name)
    }
}
