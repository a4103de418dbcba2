/*
 * Gson-mapped dish entry holding a display name and a numeric search id. As a Linkable it supplies
 * a name but no URL of its own; callers build an address by appending the search id to a base URL.
 * Equality and hashing use both fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class DishItem implements Linkable {
   @SerializedName("name")
   private String name;
   @SerializedName("searchid")
   private int searchId;

   @Override
   public String getName() {
      return this.name;
   }

   /**
    * Always null; the usable address comes from appendSearchId instead.
    */
   @Override
   public String getUrl() {
      return null;
   }

   /**
    * Adds the id as a query string, e.g. base "recipes" with id 42 gives "recipes?searchid=42";
    * "?" is added unconditionally, so the base must not already carry a query.
    */
   public final String appendSearchId(String baseUrl) {
      int searchId = this.searchId;
      return (new StringBuilder(baseUrl)).append("?searchid=").append(searchId).toString();
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DishItem)) {
         return false;
      } else {
         DishItem item = (DishItem)other;
         if (!Intrinsics.areEqual(this.name, item.name)) {
            return false;
         } else {
            return this.searchId == item.searchId;
         }
      }
   }

   @Override
   public int hashCode() {
      return this.name.hashCode() * 31 + Integer.hashCode(this.searchId);
   }

   @Override
   public String toString() {
      return "DishItem(name=" + this.name + ", searchId=" + this.searchId + ")";
   }
}
