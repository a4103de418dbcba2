package unnamed;

import android.os.Trace;

/**
 * A trace section around an activity's start (android.os.Trace): start() opens it under the
 * host's class name, stop() closes it. kind tells the screens apart in the section name.
 */
public final class DecorHost {
    public final Object host;
    public final int kind;
    public boolean started;

    public DecorHost(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    public void start() {
        if (!started) {
            started = true;
            Trace.beginSection(host.getClass().getSimpleName() + "#" + kind);
        }
    }

    public void stop() {
        if (started) {
            started = false;
            Trace.endSection();
        }
    }
}
