/*
 * Holds a component and a SlotFactory and builds a Binding from them; self refers back to this
 * instance.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class RequestFactory2
        implements Injectable, Resettable, Bindable, Observer, Named, Dispatchable, Cacheable, Disposable, Observable, Closeable2 {
    public final RequestFactory2 self = this;
    public final CookbookComponent settings;
    public final SlotFactory environment;

    public RequestFactory2(CookbookComponent settings, SlotFactory environment) {
        this.settings = settings;
        this.environment = environment;
    }

    /**
     * Puts Boolean.TRUE with six short strings into a MapBuilder sized for six and freezes the
     * result as an unmodifiable map, or as the shared empty map. It then nests the
     * settings-environment Binding inside a second Binding next to that ConstantMap.
     */
    public final Binding buildEnvironment() {
        MapBuilder x = new MapBuilder(6);
        Boolean enabled = Boolean.TRUE;
        x.put(enabled, "j81");
        x.put(enabled, "wd1");
        x.put(enabled, "h02");
        x.put(enabled, "r72");
        x.put(enabled, "o82");
        x.put(enabled, "ep2");
        Map built = x.map;
        Map map = built.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(built);
        ConstantMap constantMap = new ConstantMap(map);
        Binding binding = new Binding(20, settings, environment);
        return new Binding(21, constantMap, binding);
    }
}
