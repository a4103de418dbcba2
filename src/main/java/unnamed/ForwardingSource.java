/*
 * Forwards reads for one stream to the connection's buffered source and owns a forwarding timeout
 * built from the upstream timeout. A failed read marks the carrier unusable and finishes the
 * stream; finishWithState is where the timeout is detached, the shared StreamCodec state moves
 * from 5 to 6, and trailing headers reach the client's cookie jar.
 */
package unnamed;

import java.io.IOException;

/**
 * Reads from the stream's buffered source and finishes the stream when reading fails.
 */
public abstract class ForwardingSource implements ByteSource {
  public final RequestUrl source;

    public final StreamCodec streamState;
  public final TimeoutForwarder timeout;

  public boolean closed;

  public ForwardingSource(StreamCodec streamState, RequestUrl source) {
      this.streamState = streamState;
    this.source = source;
      timeout = new TimeoutForwarder(((BufferedSourceImpl) streamState.connection.source).upstream.timeout());
  }

  @Override
  public long read(long byteCount, DataBuffer sink) {
      try {
          try {
              // lets the checked catch below compile
              if (false) {
                  throw (IOException) null;
              }
              return ((BufferedSourceImpl) streamState.connection.source).read(byteCount, sink);
          } catch (IOException e) {
              // On an IOException the connection is taken out of use before the stream is
              // finished, and then the same exception is rethrown.
              streamState.carrier.markUnusable();
           
              finishWithState(StreamCodec.TIMED_OUT);

              throw e;
          }
      } catch (Throwable thrown) {
          // sneakyThrow lets the checked IOException leave a method that declares none.
          throw sneakyThrow(thrown);
      }
  }

    public final void finishWithState(HeaderSet finish) {
        // State 6 means already finished, so a repeated call does nothing; any state other than 5
        // or 6 is passed to failState and nothing changes.
        if (streamState.state != 6) {
            if (streamState.state != 5) {
                StateChecks.failState("state: ", streamState.state);
                return;
            }

            // Timeout.NONE is swapped in first, so the old delegate's timeout and deadline are
            // cleared after it is no longer reachable through this source.
            var oldDelegate = timeout.delegate;
            timeout.delegate = Timeout.NONE;
            oldDelegate.clearTimeout();
            oldDelegate.clearDeadline();

            streamState.state = 6;

            if (finish.size() > 0) {
                final var client = streamState.client;
                if(client!=null) {
                    var cookieJar = client.cookieJar;
                    if(cookieJar!=null) CookieHeaders.receiveHeaders(cookieJar, source, finish);
                }
            }


        }
    }

  @Override public final Timeout timeout() {
    return timeout;
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
