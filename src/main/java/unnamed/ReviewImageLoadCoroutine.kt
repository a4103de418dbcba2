/*
 * Validates a review image URI on the IO dispatcher and turns it into upload-ready bytes. It
 * checks the MIME type, reads the bounds, decodes with a power-of-two sample size, scales down to
 * at most 2048 px a side, compresses, and checks the byte size. Any rejection returns the
 * unsupported-image error.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.util.Locale

suspend fun ImageValidator.loadReviewImage(uriString: String): ProcessResult<AddReviewPhotoPresentationModel> = withContext(Dispatchers.IO) {
        // A string that cannot be parsed gives the unsupported-image error instead of throwing.
        val uri = runCatching { Uri.parse(uriString) }.getOrNull() ?: return@withContext ImageValidator.unsupportedImageError()
        val contentResolver = context.contentResolver
        try {
            // The type is lowercased before the lookup; a null type or one outside the allowed set
            // is rejected.
            val mimeType = contentResolver.getType(uri)?.lowercase(Locale.ROOT)
                ?.takeIf { it in ImageValidator.ALLOWED_MIME_TYPES }
                ?: return@withContext ImageValidator.unsupportedImageError()
            // This first decode reads only width and height and allocates no pixels; a missing
            // stream leaves them non-positive, which the next check rejects.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return@withContext ImageValidator.unsupportedImageError()
            }
            // Halve the decoded size until both sides fit within 2048 px
            var sampleSize = 1
            // Example: 5000x3000 goes to sample 2 (2500 still too wide), then 4 (1250x750), and
            // stops.
            while (bounds.outWidth / sampleSize > 2048 || bounds.outHeight / sampleSize > 2048) {
                sampleSize *= 2
            }
            val decoded = contentResolver.openInputStream(uri)?.use { stream ->
                BitmapFactory.decodeStream(stream, null, BitmapFactory.Options().apply { inSampleSize = sampleSize })
            } ?: return@withContext ImageValidator.unsupportedImageError()
            // If a side still exceeds 2048, both sides are scaled by the smaller ratio, e.g.
            // 4096x1024 gives ratio 0.5 and 2048x512.
            val scaled = if (decoded.width > 2048 || decoded.height > 2048) {
                val ratio = minOf(
                    2048.0f / decoded.width,
                    2048.0f / decoded.height,
                )
                val width = (decoded.width * ratio).toInt().coerceAtLeast(1)
                val height = (decoded.height * ratio).toInt().coerceAtLeast(1)
                Bitmap.createScaledBitmap(decoded, width, height, true)
            } else {
                decoded
            }
            // The original is freed only when a scaled copy replaced it; otherwise both names
            // point to one bitmap that is still needed.
            if (scaled !== decoded) decoded.recycle()
            // PNG stays PNG; every other allowed type is re-encoded as JPEG at quality 88.
            val format = if (mimeType == "image/png") Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
            val imageBytes = ByteArrayOutputStream().use { stream ->
                scaled.compress(format, 88, stream)
                stream.toByteArray()
            }
            scaled.recycle()
            // Rejects empty output and output over 5,242,880 bytes (5 MiB).
            if (imageBytes.isEmpty() || imageBytes.size > 5_242_880) {
                return@withContext ImageValidator.unsupportedImageError()
            }
            val extension = if (mimeType == "image/png") "png" else "jpg"
            // The provider's display name keeps its base and gets the output extension, e.g.
            // photo.jpeg becomes photo.jpg; a missing or blank base falls back to review plus the
            // extension.
            val name = contentResolver.query(uri, arrayOf(android.provider.OpenableColumns.DISPLAY_NAME), null, null, null)
                ?.use { cursor ->
                    val index = cursor.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)
                    if (index >= 0 && cursor.moveToFirst()) cursor.getString(index) else null
                }
                ?.substringBeforeLast('.')
                ?.ifBlank { null }
                ?.let { "$it.$extension" }
                ?: "review.$extension"
            SuccessResult(AddReviewPhotoPresentationModel(name, mimeType, imageBytes))
        } catch (e: Exception) {
            // Exceptions from the resolver, decoding or compression become a parse-error result
            // instead of propagating.
            ErrorResult("Invalid review image", e, AuthError.ParseError)
        }
    }
