package unnamed;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The application's holder of the dependency graph (Hilt's GeneratedComponentManagerHolder): b()
 * returns the application component.
 */
public interface it0 extends GeneratedComponentManager<Object> {
    Object b();

    @Override
    default Object generatedComponent() {
        return b();
    }
}
