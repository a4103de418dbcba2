package unnamed;

/**
 * Implemented by the fragment component: sets the injected fields of the given fragment once.
 */
public interface FragmentInjector {
    void inject(Object fragment);
}
