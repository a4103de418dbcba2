/*
 * Write side of a stream channel that hands out one ChannelWriter until closed, and records the
 * closed state once, atomically, in a volatile field updated through Unsafe. writeSink fails after
 * close, and flush and flushAndClose go through writeSink, so they fail the same way; closedCause
 * rebuilds the stored cause as a write-side error.
 */
package unnamed;

import java.io.IOException;

public final class ByteWriteChannel implements StreamChannel {
    public final ChannelWriter writer;

    public final static long CLOSED_OFFSET;
    /**
     * Null while open; holds a CloseToken after the first successful close, and later closes leave
     * it unchanged.
     */
    volatile Object closed = null;

    static {
        try {
            // Field offset used for compare-and-swap on closed; if the field cannot be found,
            // class initialization fails.
            CLOSED_OFFSET = UnsafeHolder.UNSAFE.objectFieldOffset(
                    ByteWriteChannel.class.getDeclaredField("closed"));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public ByteWriteChannel(RawChannel channel) {
        this.writer = new ChannelWriter(channel);
    }

    @Override
    public final WriteSink writeSink() {
        if (this.closed != null) {
            Throwable cause = this.closedCause();
            // If closedCause gives null, a generic IOException is thrown instead of a stored
            // cause.
            throw rethrow(cause == null ? new IOException("Channel is closed for write") : cause);
        }
        return this.writer;
    }

    @Override
    public final Throwable closedCause() {
        CloseToken token = (CloseToken) this.closed;
        return token != null ? token.wrapCause(CauseWrappers.WRITE) : (Throwable) null;
    }

    @Override
    public final void close(Throwable cause) {
        CloseToken token = null;
        if (cause == null) {
            token = ContentMerger.CLOSED;
        } else {
            token = new CloseToken(cause);
        }

        CloseToken state = token;

        do {
            // The compare-and-swap from null installs the token only if nothing closed the channel
            // yet; the loop retries only while the field still reads null, so a lost race to
            // another closer ends without overwriting its token.
            if (UnsafeHolder.UNSAFE.compareAndSwapObject(this, CLOSED_OFFSET, (Object) null, state)) {
                return;
            }
        } while (UnsafeHolder.UNSAFE.getObjectVolatile(this, CLOSED_OFFSET) == null);

    }

    @Override
    public final Object flushAndClose(Continuation2 d) {
        ((ChannelWriter) this.writeSink()).flush();
        // Flushing first through writeSink throws if the channel is already closed; then a
        // cause-less close token is installed the same way close does it.
        CloseToken state = ContentMerger.CLOSED;

        do {
            if (UnsafeHolder.UNSAFE.compareAndSwapObject(this, CLOSED_OFFSET, (Object) null, state)) {
                return UnitSingleton.INSTANCE;
            }
        } while (UnsafeHolder.UNSAFE.getObjectVolatile(this, CLOSED_OFFSET) == null);

        return UnitSingleton.INSTANCE;
    }

    @Override
    public final Object flush(Continuation p0) {
        ((ChannelWriter) this.writeSink()).flush();
        return UnitSingleton.INSTANCE;
    }

    // throws checked exceptions from methods that do not declare them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
