/*
 * Copies a byte source into a channel through a pooled buffer, reporting the running total and the
 * content length after each chunk, then closes the channel with the source's close cause.
 */
package unnamed

class ProgressReadBlock(
    private val source: ByteStreamSource,
    private val listener: ProgressListener,
    private val contentLength: Long?,
) {
    suspend operator fun invoke(p1: ChannelWriterScope) {
        var totalRead = 0L
        val buffer = StreamBufferPool.take()
        try {
            while (!source.exhausted()) {
                val read = source.read(buffer, buffer.size)
                // Zero-byte reads loop again without writing or reporting, so the total only grows
                // by bytes actually written.
                if (read <= 0) continue
                val channel = p1.channel
                channel.writeBuffer().write(read, buffer)
                channel.flushIfNeeded()
                totalRead += read
                (listener as LambdaProgressListener).listener(totalRead, contentLength ?: 0L)
            }
            val cause = source.closeCause()
            p1.channel.close(cause)
            // Report once even when nothing was read.
            if (cause == null && totalRead == 0L) {
                (listener as LambdaProgressListener).listener(totalRead, contentLength ?: 0L)
            }
        } finally {
            // The buffer goes back to the pool even if reading, writing or the listener throws.
            StreamBufferPool.release(buffer)
        }
    }
}
