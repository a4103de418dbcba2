/*
 * Writes a value to the source's file and forces it to disk; a missing file is rethrown through
 * fileNotFound with the parent directory.
 */
package unnamed

import java.io.FileNotFoundException
import java.io.FileOutputStream

internal suspend fun FileSource.writeAndForceSync(value: Any?) {
    try {
        FileOutputStream(file).use { stream ->
            writeValue(value, WrappedOutputStream(stream))
            // Flush to disk before the stream is closed.
            stream.fd.sync()
        }
    } catch (e: FileNotFoundException) {
        throw fileNotFound(file.parent, e)
    }
}
