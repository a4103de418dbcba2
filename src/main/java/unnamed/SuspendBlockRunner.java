/*
 * One FlowSource class whose kind selects the upstream and the wrapping collector. Kinds 0 to 4
 * cast target to ThemeSource, ScopedWrapper, ChannelSource, MergeSource or ZipSource and collect
 * it through the matching collector wrapper. Every other kind treats target as a FlowSource array
 * combined by ElementUtils.collectAll. The constructor's kind must match the type of target, or
 * the cast throws ClassCastException.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

public final class SuspendBlockRunner implements FlowSource {
    public final int kind;

    public final Object target;

    public SuspendBlockRunner(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object collect(FlowCollector collector, ResultSink continuation) {
        switch (this.kind) {
            case 0:
                Object result = ((ThemeSource) this.target).collect(new ThemeSettingsCollector(collector), continuation);
                // COROUTINE_SUSPENDED is handed back unchanged so the caller suspends too. Any
                // other result means collection finished, reported as UnitSingleton.INSTANCE.
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                return UnitSingleton.INSTANCE;
            case 1:
                Object collect = ((ScopedWrapper) this.target).collect(new ScopedWrapperCollector(collector), continuation);
                if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return collect;
                }
                return UnitSingleton.INSTANCE;
            case 2:
                Object result2 = ((ChannelSource) this.target).collect(new ChannelCollector(collector), continuation);
                if (result2 == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result2;
                }
                return UnitSingleton.INSTANCE;
            case 3:
                Object collect2 = ((MergeSource) this.target).collect(new MappingFlowCollector(collector), continuation);
                if (collect2 == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return collect2;
                }
                return UnitSingleton.INSTANCE;
            case 4:
                Object result3 = ((ZipSource) this.target).collect(new ValueUnwrapCollector(collector), continuation);
                if (result3 == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result3;
                }
                return UnitSingleton.INSTANCE;
            default:
                // Reached by every kind outside 0 to 4, negatives included.
                FlowSource[] flowsources = (FlowSource[]) this.target;
                Object collectAll = ElementUtils.collectAll(continuation, collector, new SelectorBlock(4, flowsources), new FirstUnmatchedSelector(3, null), flowsources);
                if (collectAll == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return collectAll;
                }
                return UnitSingleton.INSTANCE;
        }
    }
}
