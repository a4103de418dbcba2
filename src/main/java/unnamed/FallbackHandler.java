/*
 * DelegatingHandler whose shared DEFAULT instance delegates to DefaultValueHandler.INSTANCE and is
 * created once, when the class initializes.
 */
package unnamed;

public final class FallbackHandler extends DelegatingHandler {
   public static final FallbackHandler DEFAULT;

   public FallbackHandler(ValueHandler handler) {
      super(handler);
   }

   static {
      FallbackHandler handler = new FallbackHandler(DefaultValueHandler.INSTANCE);
      DEFAULT = handler;
   }
}
