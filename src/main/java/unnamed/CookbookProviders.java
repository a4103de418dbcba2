package unnamed;

/**
 * Creates the component's singleton providers.
 */
public final class CookbookProviders {
    private CookbookProviders() {
    }

    /** A scoped provider of dependency index of the component. */
    public static Provider create(CookbookComponent component, int index) {
        return new sc0(new ProviderFactory(component, index));
    }
}
