package unnamed;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Marks the application component as a generated component, for Hilt's EntryPoints.
 */
public interface Closeable2 extends GeneratedComponent {
}
