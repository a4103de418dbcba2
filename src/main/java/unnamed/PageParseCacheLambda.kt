/*
 * Fetches a parser configuration and keeps it only if it parses, validates for the site's request
 * and has a higher version than the one already loaded. A newer config is stored as raw JSON under
 * a per-domain key in shared preferences and also put in the manager's in-memory map.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import okhttp3.Request

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import kotlinx.coroutines.suspendCancellableCoroutine

class PageParseCacheLambda(private val manager: ConfigManager, private val baseUrl: String, private val descriptor: ConfigRequest, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Trimming both sides prevents doubled slashes: the base "x/" with the path "/y" gives
        // "x/y".
        val url = baseUrl.trimEnd('/') + "/" + descriptor.path.trimStart('/')
        AppLog.logDebug(descriptor.type.name, url)
        val response: String = suspendCancellableCoroutine<String?> { continuation ->
            val builder = Request.Builder()
            builder.url(url)
            val call = manager.client.newCall(builder.build())
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(StringBodyCallback(4, url, continuation))
        } ?: return
        AppLog.logDebug(response.length, descriptor.type.name)
        val type = descriptor.type
        val request: ConfigRequest? = type.find("https://www.povarenok.ru")
        if (request != null) {
            val domain: String = request.key
            val config: ConfigResponse? = manager.parseConfig(response)
            if (config != null && ConfigManager.validate(config, request, "https://www.povarenok.ru")) {
                val previous = manager.loadConfig(type, "https://www.povarenok.ru")
                // A missing previous config counts as version 0, so any positive version replaces
                // it.
                val previousVersion = previous?.version() ?: 0
                val newVersion = config.version()
                AppLog.logDebug(type.name, previousVersion, newVersion)
                // Equal or older versions are only logged, and the stored copy stays.
                if (newVersion > previousVersion) {
                    val prefs: SharedPreferences = manager.context.getSharedPreferences("parser_config_cache", Context.MODE_PRIVATE)
                    prefs.edit { putString("config_json_" + domain, response) }
                    manager.configs.put(domain, config)
                    AppLog.logInfo(type.name, newVersion)
                    AppLog.logInfo(descriptor.type.name)
                    return
                }
                AppLog.logInfo(type.name, previousVersion, newVersion)
            }
        }
        AppLog.logDebug(descriptor.type.name)
    }
}
