/*
 * Sink wrapper for a request body that counts the bytes written, enforces the declared content
 * length, and reports completion or the first I/O failure to the exchange once. Writes, flushes
 * and close all pass I/O exceptions through handleIoException before rethrowing them unchecked.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;

public final class RequestBodySink extends ForwardingSink {
    public final Exchange exchange;

    /**
     * Declared body length, or -1 when unknown, which turns off the length checks.
     */
    public final long contentLength;

    public final boolean fullDuplex;

    public boolean firstWrite;

    public long bytesWritten;

    public boolean closed;

    public boolean errorReported;

    public RequestBodySink(Exchange exchange, Sink delegate, long contentLength, boolean fullDuplex) {
        super(delegate);
        this.exchange = exchange;
        this.contentLength = contentLength;
        this.fullDuplex = fullDuplex;
        // firstWrite starts equal to fullDuplex, so only duplex bodies take the first-write
        // branch.
        this.firstWrite = fullDuplex;
    }

    @Override
    public final void write(long byteCount, Buffer source) {
        if (!this.closed) {
            long l = this.contentLength;
            // A write that would go past the declared length is refused; e.g. with length 10 and 8
            // bytes written, a 3-byte write fails as 11 bytes received.
            if (l == -1L || this.bytesWritten + byteCount <= l) {
                try {
                    if (this.firstWrite) {
                        this.firstWrite = false;
                        ((RealCall) this.exchange.call).eventListener.getClass();
                    }
                    this.delegate.write(byteCount, source);
                    // Bytes are counted only after the delegate accepts them.
                    this.bytesWritten += byteCount;
                } catch (Exception e) {
                    if (e instanceof IOException) {
                        throw rethrow(handleIoException((IOException) e));
                    }
                    throw rethrow(e);
                }
            } else {
                throw rethrow(new ProtocolException("expected " + this.contentLength + " bytes but received " + (this.bytesWritten + byteCount)));
            }
        } else {
            // Writing after close fails.
            Failures.illegalState("closed");
        }
    }

    @Override
    public final void close() {
        if (this.closed) {
            return;
        }
        // Marked closed before the checks, so a second close returns at once even if the first one
        // threw.
        this.closed = true;
        long l = this.contentLength;
        // A body shorter than the declared length fails close with unexpected end of stream.
        if (l == -1L || this.bytesWritten == l) {
            try {
                super.close();
                // Passing null reports normal completion to the exchange.
                handleIoException(null);
            } catch (Exception e) {
                if (e instanceof IOException) {
                    throw rethrow(handleIoException((IOException) e));
                }
                throw rethrow(e);
            }
        } else {
            throw rethrow(new ProtocolException("unexpected end of stream"));
        }
    }

    @Override
    public final void flush() {
        try {
            super.flush();
        } catch (Exception e) {
            if (e instanceof IOException) {
                throw rethrow(handleIoException((IOException) e));
            }
            throw rethrow(e);
        }
    }

    // reports the first failure or completion to the exchange only once
    public final IOException handleIoException(IOException iOException) {
        // Later calls return the exception unchanged without reporting again.
        if (this.errorReported) {
            return iOException;
        }
        this.errorReported = true;
        return Exchange.complete(this.exchange, this.fullDuplex, iOException, 4);
    }

    // throws checked exceptions from methods that do not declare them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
