package unnamed;

/**
 * The application component as the application sees it.
 */
public interface AppInjector {
}
