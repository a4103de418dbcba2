package unnamed;

/**
 * A provider of one dependency of the graph (dagger's Provider).
 */
public interface o12 extends dagger.internal.Provider<Object> {
}
