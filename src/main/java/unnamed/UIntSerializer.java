/*
 * Singleton whose descriptor, named kotlin.UInt, is built once and returned from b.
 */
package unnamed;

public final class UIntSerializer implements j71 {
   public static final UIntSerializer INSTANCE = new UIntSerializer();
   public static final c41 DESCRIPTOR = CoroutineUtils.createDescriptor("kotlin.UInt", x41.a);

   @Override
   public final wi2 b() {
      return DESCRIPTOR;
   }
}
