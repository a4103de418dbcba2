/*
 * Holder exposing a state store, initialised as a mutable store seeded with StateDefaults.INITIAL.
 */
package unnamed;

public final class ViewModelHolder<S> extends HolderBase {
    public final StateStore state;

    public ViewModelHolder() {
        super();
        MutableStateStore store = new MutableStateStore(StateDefaults.INITIAL);
        this.state = store;
    }
}
