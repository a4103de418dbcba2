/*
 * Holds a CookbookComponent and a RequestFactory2 together in one object that implements seven
 * interfaces and declares no methods of its own.
 */
package unnamed;

public final class ProviderPair implements ComponentEntryPoint, ComponentInjector, DependencyProvider, DependencyAccessor, ScopedComponent, ComponentBridge, Closeable2 {
   public final CookbookComponent first;
   public final RequestFactory2 second;

   public ProviderPair(CookbookComponent first, RequestFactory2 second) {
      this.first = first;
      this.second = second;
   }
}
