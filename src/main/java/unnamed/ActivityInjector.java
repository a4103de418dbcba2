package unnamed;

/**
 * Implemented by the activity component: sets the injected fields of the given activity once.
 */
public interface ActivityInjector {
    void inject(Object activity);
}
