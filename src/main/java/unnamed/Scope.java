package unnamed;

import dagger.hilt.components.SingletonComponent;

/**
 * The application component is the singleton-scoped component.
 */
public interface Scope extends SingletonComponent {
}
