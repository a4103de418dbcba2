package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class VolatileCounter {
    /**
     * The lookup of field a happens when the class initializes. It fails if the field is renamed
     * or stops being volatile.
     */
    public static final AtomicIntegerFieldUpdater UPDATER = AtomicIntegerFieldUpdater.newUpdater(VolatileCounter.class, "a");
    // Looked up by name through UPDATER.
    public volatile int a;
}
