/*
 * Defines a zero default index and creates a Marker(0) when the class loads.
 */
package unnamed;

public abstract class Defaults {
   public static final int DEFAULT_INDEX = 0;

   static {
      new Marker(0);
   }
}
