/*
 * Forwards each emitted flow value into a send channel.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowCollectorAdapter implements FlowCollector {
    public final SendChannel channel;

    public FlowCollectorAdapter(ChannelImpl channel) {
        this.channel = channel;
    }

    @Override
    public final Object emit(Object obj, Continuation2 continuation2) {
        Object result = this.channel.send(continuation2, obj);
        // Passes the suspension marker through while the send is pending; otherwise it reports
        // completion with Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : UnitSingleton.INSTANCE;
    }
}
