/*
 * A thread-safe pool of reusable slots kept in a growable array, claimed round-robin. acquire and
 * release change the array and counters under the pool's lock. They call the subscription counter
 * and resume waiting sinks only after the lock is let go. getSubscriptionCounter lazily creates a
 * flow that starts at the current use count and is then adjusted by +1 and -1.
 */
package unnamed;

import java.util.Arrays;

public abstract class SlotPool {
    public Slot[] slots;
    public int useCount;
    public int nextIndex;
    public FlowHolder subscriptionCounter;

    public abstract Slot[] createSlotArray();
    public abstract Slot createSlot();

    public final Slot acquire() {
        Slot slot;
        FlowHolder counter;
        synchronized(this) {
            Slot[] s = slots;
            if(s == null) {
                s = createSlotArray();
                slots = s;
            } else if(useCount >= s.length) {
                s = Arrays.copyOf(s, s.length * 2);
                slots = s;
            }
            // scan round-robin from the last position until a slot accepts this pool
            int i = nextIndex;
            while(true) {
                slot = s[i];
                if(slot == null) {
                    slot = createSlot();
                    s[i] = slot;
                }
                // The index wraps to 0 past the end. nextIndex then records the entry after the
                // claimed slot, where the next scan starts.
                i++;
                if(i >= s.length) {
                    i = 0;
                }
                if(slot.tryAcquire(this)) {
                    break;
                }
            }
            nextIndex = i;
            useCount++;
            counter = subscriptionCounter;
        }
        if(counter != null) {
            counter.adjust(1);
        }
        return slot;
    }

    public final void release(Slot slot) {
        ResultSink[] sinks;
        FlowHolder counter;
        synchronized (this) {
            int uses = --useCount;
            counter = subscriptionCounter;
            // Once no slot is in use, the scan restarts from the front of the array.
            if (uses == 0)
                nextIndex = 0;

            sinks = slot.free(this);
        }

        // The sinks returned by free are resumed outside the lock, and null entries are skipped.
        for (ResultSink sink : sinks) {
            if (sink != null)
                sink.resumeWith(UnitSingleton.INSTANCE);
        }

        if (counter != null)
            counter.adjust(-1);
    }

    public final FlowHolder getSubscriptionCounter() {
        synchronized (this) {
            FlowHolder counter = subscriptionCounter;
            if (counter == null) {
                int uses = useCount;
                // The flow keeps the latest value and drops the oldest on overflow. It is seeded
                // with the current use count, so a counter created late still starts from the
                // right number.
                counter = new FlowHolder(1, Integer.MAX_VALUE, OverflowPolicy.DROP_OLDEST);
                counter.tryEmit(uses);

                subscriptionCounter = counter;
            }
            return counter;
        }
    }
}
