package unnamed;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * An Android class that owns a generated component (Hilt's GeneratedComponentManager): activities
 * return their ActivityComponents' component from generatedComponent().
 */
public interface GeneratedComponentHolder extends GeneratedComponentManager<Object> {
}
