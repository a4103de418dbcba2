/*
 * Caches images on disk in a per-recipe folder under no-backup storage and returns the absolute
 * path of the cached copy. downloadImage builds a stable file name and reuses any valid existing
 * file. Otherwise it downloads the bytes with OkHttp, picks an extension and writes the file
 * atomically. getCacheFile supplies the folder for both the lookup and the write.
 */
package unnamed

import android.content.Context
import android.util.AtomicFile
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLConnection
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Stores recipe images in no-backup storage and returns their local file paths.
 */
class CookbookImageCache(val context: Context, val client: okhttp3.OkHttpClient) {
    suspend fun downloadImage(recipeUrl: String, recipeId: Int, imageUrl: String, alt: String): String? {
        val url = imageUrl.trim()
        if (url.isBlank()) return null
        // For recipe 7 with alt "main", the name is "7-main-" followed by the first 12 of the 64
        // hex digits of the URL's SHA-256, so the same URL always gives the same name.
        val stableName: String = recipeId.toString() + "-" + alt + "-" + sha256Hex(url.trim()).take(12)
        // Rejects a name whose canonical path would leave the recipe folder, which alt text
        // containing separators or ".." could cause.
        if (!isInCacheDir(getCacheFile(recipeUrl), stableName)) return null
        // The extensions are checked in this order, and the first valid file is returned without
        // any network call.
        val existing: String? =
            listOf<String>(".jpg", ".png", ".webp").map { extension: String ->
                File(
                    getCacheFile(recipeUrl),
                    stableName + extension
                ).absolutePath
            }
                .firstOrNull(Companion::isValidFile)
        if (existing != null) {
            return existing
        }
        // Suspends until the callback resumes with the body bytes or null, and cancelling the
        // coroutine cancels the HTTP call.
        val bytes: ByteArray? = suspendCancellableCoroutine<ByteArray?> { continuation ->
            val builder = okhttp3.Request.Builder()
            builder.url(url)
            builder.get()
            val call = client.newCall(builder.build())
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(BytesBodyCallback(22, continuation))
        }
        if (bytes == null || bytes.isEmpty()) return null

        val detectedType: String? = URLConnection.guessContentTypeFromStream(ByteArrayInputStream(bytes))
        // The sniffed content type wins over the URL suffix. With no recognised type, a URL ending
        // in ".PNG" still gives png, and anything else falls back to jpg.
        val extension: String = when {
            detectedType?.contains("png") == true -> "png"
            detectedType?.contains("webp") == true -> "webp"
            imageUrl.endsWith(".png", true) -> "png"
            imageUrl.endsWith(".webp", true) -> "webp"
            else -> "jpg"
        }
        val file: File = File(getCacheFile(recipeUrl), stableName + "." + extension)
        file.getParentFile()?.mkdirs()
        val atomicFile: AtomicFile = AtomicFile(file)
        var stream: FileOutputStream? = null
        // AtomicFile replaces the target only on finishWrite, so a failed write leaves no partial
        // file for isValidFile to accept.
        try {
            stream = atomicFile.startWrite()
            stream.write(bytes)
            atomicFile.finishWrite(stream)
        } catch (e: IOException) {
            if (stream != null) {
                atomicFile.failWrite(stream)
            }
            return null
        }
        return file.absolutePath
    }

    fun isValidFile(path: String?): Boolean = Companion.isValidFile(path)

    fun getCacheFile(recipeUrl: String): File {
        // Each character other than a letter, digit, underscore, dot or dash becomes "_", so
        // "a/b?c" maps to the folder "a_b_c".
        return File(context.getNoBackupFilesDir(), "cookbook_images/" + Regex("[^a-zA-Z0-9_.-]").replace(recipeUrl, "_"))
    }

    private fun isInCacheDir(dir: File, name: String): Boolean {
        return try {
            val base = dir.canonicalFile
            File(base, name).canonicalPath.startsWith(base.path + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    companion object {
        fun isValidFile(path: String?): Boolean {
            return path != null && File(
                path
            ).isAbsolute() && File(path).isFile() && File(path).length() > 0
        }

        @Throws(IOException::class, NoSuchAlgorithmException::class)
        fun sha256Hex(value: String): String {
            val bytes: ByteArray = MessageDigest.getInstance("SHA-256")
                .digest(value.toByteArray(Charsets.UTF_8))
            return bytes.joinToString("") { "%02x".format(it) }
        }
    }
}
