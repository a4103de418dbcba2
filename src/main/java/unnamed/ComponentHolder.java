/*
 * Holds a flow source, a component registry and a loader in final fields set once by the
 * constructor. The clock argument is only null-checked and is not stored.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ComponentHolder {

    public final FlowSource store;
    public final ComponentRegistry registry;
    public final ComponentLoader loader;

    public ComponentHolder(FlowSource store,
                           ComponentRegistry registry,
                           ComponentLoader loader,
                           Function0 clock) {
        clock.getClass();
        this.store = store;
        this.registry = registry;
        this.loader = loader;
    }
}
