/*
 * Marker for a closeable resource; adds nothing to AutoCloseable.
 */
package unnamed;

public interface ManagedResource extends AutoCloseable {}
