/*
 * Value type naming a wire protocol by name plus major and minor version, with six predefined
 * constants. equals and hashCode use all three fields, and toString writes them as
 * name/major.minor.
 */
package unnamed;

public final class Protocol {
   public static final Protocol HTTP_3_0 = new Protocol("HTTP", 3, 0);
   public static final Protocol HTTP_2_0 = new Protocol("HTTP", 2, 0);
   public static final Protocol HTTP_1_1 = new Protocol("HTTP", 1, 1);
   public static final Protocol HTTP_1_0 = new Protocol("HTTP", 1, 0);
   public static final Protocol SPDY_3 = new Protocol("SPDY", 3, 0);
   public static final Protocol QUIC_1_0 = new Protocol("QUIC", 1, 0);
   public final String name;
   public final int major;
   public final int minor;

   public Protocol(String name, int major, int minor) {
      this.name = name;
      this.major = major;
      this.minor = minor;
   }

   @Override
   public final boolean equals(Object other) {
      // The same reference returns true at once; any other object must be a Protocol with an equal
      // name, major and minor.
      if (this != other) {
         label31: {
            if (other instanceof Protocol) {
               Protocol protocol = (Protocol)other;
               if (this.name.equals(protocol.name) && this.major == protocol.major && this.minor == protocol.minor) {
                  break label31;
               }
            }

            return false;
         }
      }

      return true;
   }

   @Override
   public final int hashCode() {
      // Combines the name hash, major and minor through StringUtil.hashStep; since equals uses
      // only these three fields, equal protocols hash alike.
      return Integer.hashCode(this.minor) + StringUtil.hashStep(this.major, this.name.hashCode() * 31, 31);
   }

   @Override
   public final String toString() {
      // HTTP_1_1 renders as "HTTP/1.1" and SPDY_3 as "SPDY/3.0".
      return (new StringBuilder(this.name)).append('/').append(this.major).append('.').append(this.minor).toString();
   }
}
