/*
 * Starts one async job per ConfigDomain configuration in the given scope, all sharing the same
 * trimmed base URL, then suspends until every job has finished.
 */
package unnamed

import kotlinx.coroutines.awaitAll

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

internal suspend fun ConfigManager.remoteConfigUpdate(
    remoteConfigBaseUrl: String,
    scope: CoroutineScope
) {
    val trimmedBaseUrl = TextUtils2.trim(remoteConfigBaseUrl).toString().takeUnless { TextUtils2.isBlank(it) }

    // A blank or whitespace-only URL is logged and no job is started.
    if (trimmedBaseUrl == null) {
        AppLog.log()
        return
    }

    val configurations = ConfigDomain.all()

    // With no configurations, nothing is started or awaited.
    if (configurations.isNotEmpty()) {

        val deferred = ArrayList<Deferred<*>>(CollectionUtils.sizeOrDefault(configurations, 10))

        for (configuration in configurations) {

            val deferredResult = CoroutineUtils.async(
                scope,
                null,
                PageParseCacheLambda(
                    this@remoteConfigUpdate,
                    trimmedBaseUrl,
                    configuration,
                    null
                ),
                3
            )

            deferred.add(deferredResult)
        }

        // awaitAll resumes once all jobs complete, and it throws as soon as any one fails, so a
        // single failing configuration fails the whole update.
        deferred.awaitAll()
    }
}
