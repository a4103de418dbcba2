package unnamed

import java.io.File
import java.io.FileOutputStream

suspend fun RequestContext.copyToFile(outputFile: File) {
    val source = openSource()
    // An existing file is truncated, and the stream closes even if reading throws.
    FileOutputStream(outputFile).use { fos ->
        val buffer = ByteArray(8 * 1024)
        // Read until the source is closed; empty reads are skipped
        while (!source.isClosed()) {
            val bytesRead = source.read(buffer, buffer.size)
            if (bytesRead <= 0) continue
            fos.write(buffer, 0, bytesRead)
        }
    }
}
