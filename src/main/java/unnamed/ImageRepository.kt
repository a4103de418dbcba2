/*
 * Builds a single API client at construction and ties closing its engine to the end of the
 * client's job. loadData runs LoadDataBlock on the IO dispatcher, passing this repository, the
 * category, the value and the listener.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class ImageRepository(val context: Context) {
    val client: ApiClient

    init {
        val config = ClientConfig(0)
        val engineConfig = EngineConfig()
        engineConfig.clientSetup = EngineDefaults(5)
        config.engineConfigBlock(engineConfig)
        val engine = ClientEngine(engineConfig)
        val apiClient = ApiClient(engine, config)
        // The engine is closed once the client's job completes.
        apiClient.coroutineContext[Job]!!.invokeOnCompletion { engine.close() }
        client = apiClient
    }

    suspend fun loadData(value: String, websiteCategory: String, appCategory: DialogListener): List<RecipeData?> {
        return withContext(Dispatchers.IO, LoadDataBlock(this, websiteCategory, value, appCategory, null))
    }
}
