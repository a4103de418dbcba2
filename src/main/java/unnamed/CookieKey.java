/*
 * Immutable key identifying a cookie by its name, domain and path; equals and hashCode both use
 * all three strings, so two keys built from the same triple are interchangeable as map or set
 * keys.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class CookieKey {
   public final String name;
   public final String domain;
   public final String path;

   public CookieKey(String name, String domain, String path) {
      super();
      this.name = name;
      this.domain = domain;
      this.path = path;
   }

   @Override
   public String toString() {
      return "CookieKey(name=" + this.name + ", domain=" + this.domain + ", path=" + this.path + ")";
   }

   @Override
   public int hashCode() {
      // Fields are folded in declaration order with the usual 31 multiplier, the same fields
      // equals compares, so equal keys always hash alike.
      int result = this.name.hashCode();
      result = result * 31 + this.domain.hashCode();
      result = result * 31 + this.path.hashCode();
      return result;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CookieKey)) {
         return false;
      } else {
         CookieKey key = (CookieKey)other;
         // Fields are compared with null-tolerant equality, in the same order the hash uses them.
         if (!Intrinsics.areEqual(this.name, key.name)) {
            return false;
         } else if (!Intrinsics.areEqual(this.domain, key.domain)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.path, key.path);
         }
      }
   }
}
