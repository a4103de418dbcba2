/*
 * Ignores both arguments and returns a new SimpleViewModel on every create call.
 */
package unnamed;

public final class RequestFactory<VM, A> implements ViewModelFactory {
    @Override
    public final ViewModelBase create(RawValue rawValue, LinkedParams linkedParams) {
        return new SimpleViewModel();
    }
}
