/*
 * Downloads update metadata as JSON and returns it only if its version code is positive and its
 * APK URL is an HTTPS link on the expected host, at the path for that version. A failed request or
 * an empty body throws IOException. A missing or invalid field logs a warning and returns null.
 */
package unnamed

import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import com.google.gson.Gson

/** Reads the update metadata at metadataUrl (see fetchUpdateMetadata). */
class UpdateMetadataFetcher(val metadataUrl: String, val client: OkHttpClient, val json: Gson)

fun UpdateMetadataFetcher.fetchUpdateMetadata(): UpdateMetadata? {
    val request = Request.Builder()
        .url(metadataUrl)
        .get()
        .build()
    /**
     * use closes the response whether parsing succeeds or throws.
     */
    val metadata = client.newCall(request).execute().use { response ->
        if (!response.isSuccessful) {
            throw IOException("Update metadata request failed")
        }

        json.fromJson(
            response.body!!.string(),
            UpdateMetadata::class.java,
        ) ?: throw IOException("Empty update metadata")
    }

    val availableVersionCode = metadata.versionCode ?: run {
        AppLog.warn("Missing update versionCode")
        return null
    }
    if (availableVersionCode <= 0L) {
        AppLog.warn("Invalid update versionCode")
        return null
    }
    val rawApkUrl = metadata.apkUrl ?: run {
        AppLog.warn("Missing APK URL")
        return null
    }
    val apkUrl: HttpUrl = rawApkUrl.toHttpUrlOrNull() ?: run {
        AppLog.warn("Invalid APK URL")
        return null
    }
    // Only accept the APK from the official HTTPS host, at the path for this version.
    if (!apkUrl.isHttps || apkUrl.host != "updates.example") {
        AppLog.warn("APK URL must use the official HTTPS host")
        return null
    }
    /**
     * For version code 42, the only accepted path is /downloads/app-v42.apk.
     */
    if (apkUrl.encodedPath != "/downloads/app-v$availableVersionCode.apk") {
        AppLog.warn("APK URL does not match update versionCode")
        return null
    }

    /**
     * Returns the URL in HttpUrl's normalized string form.
     */
    return metadata.copy(apkUrl = apkUrl.toString())
}
