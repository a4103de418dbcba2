package unnamed;

/**
 * Marks the application component (PovarenokApp's injector).
 */
public interface Injector extends AppInjector {
}
