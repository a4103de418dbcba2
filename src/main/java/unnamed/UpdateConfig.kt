package unnamed

import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

/**
 * Where the standalone update looks for a newer APK: the metadata file at [UpdateMetadataUrl].
 * Its one release, when valid, carries the APK as its only asset; the version is the versionCode,
 * which UpdateChecker compares with the app's own.
 */
class UpdateConfig(
    val metadataUrl: String = UpdateMetadataUrl.get(),
    val client: OkHttpClient = StandInRouting.route(OkHttpClient()),
) {
    /** No release for metadata that fails validation; a failed request throws. */
    suspend fun fetchReleases(): List<Release> = withContext(Dispatchers.IO) {
        val metadata = UpdateMetadataFetcher(metadataUrl, client, Gson()).fetchUpdateMetadata()
            ?: return@withContext emptyList()
        val apkUrl = metadata.apkUrl!!
        listOf(
            Release(
                version = metadata.versionCode.toString(),
                changelog = metadata.changelog.orEmpty(),
                assets = listOf(ReleaseAsset(apkUrl.substringAfterLast('/'), -1L, apkUrl)),
            ),
        )
    }
}

/** A release offered by the update source. */
data class Release(val version: String, val changelog: String, val assets: List<ReleaseAsset>)

/** A downloadable file of a release; size is -1 when unknown. */
data class ReleaseAsset(val name: String, val size: Long, val downloadUrl: String)
