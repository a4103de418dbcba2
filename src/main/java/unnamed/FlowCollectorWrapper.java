/*
 * Adapts a CatchingFlow into a FlowSource by wrapping the downstream collector before collecting,
 * with index choosing the wrapper type. The suspended marker is passed through unchanged, and any
 * other result is replaced by the unit singleton.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowCollectorWrapper implements FlowSource {
    public final int index;

    public final CatchingFlow flow;

    public FlowCollectorWrapper(CatchingFlow flow, int index) {
        this.index = index;
        this.flow = flow;
    }

    @Override
    public final Object collect(FlowCollector collector, ResultSink continuation) {
        switch(index) {
            case 0:
                var result1 = flow.collect(new CollectorSlot(collector), continuation);

                // Returning the suspended marker as-is lets the caller suspend; anything else
                // means collection finished.
                return result1 == CoroutineSingletons.COROUTINE_SUSPENDED ? result1 : UnitSingleton.INSTANCE;
            default:
                var result2 = flow.collect(new KeyedConfigCollector(collector), continuation);

                return result2 == CoroutineSingletons.COROUTINE_SUSPENDED ? result2 : UnitSingleton.INSTANCE;
        }
    }
}
