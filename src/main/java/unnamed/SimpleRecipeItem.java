/*
 * Gson-mapped item with a name and numeric id. getUrl passes the id to StringUtil.surround
 * together with a fixed site path and "/", and equality and hashing use both fields.
 */
package unnamed;

public final class SimpleRecipeItem implements NamedLink {
   @com.google.gson.annotations.SerializedName("name")
   private String name;
   @com.google.gson.annotations.SerializedName("id")
   private int id;

   @Override
   public final String getUrl() {
      return StringUtil.surround(this.id, "https://www.povarenok.ru/recipes/kitchen/", "/");
   }

   @Override
   public final String getName() {
      return this.name;
   }

   public final int getId() {
      return this.id;
   }

   @Override
   public final String toString() {
      return "SimpleItem(name=" + this.name + ", id=" + this.id + ')';
   }

   @Override
   public final int hashCode() {
      // Name hash times 31 plus id hash, consistent with equals, which compares the name first and
      // then the id.
      return this.name.hashCode() * 31 + Integer.hashCode(this.id);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SimpleRecipeItem)) {
         return false;
      } else {
         SimpleRecipeItem x = (SimpleRecipeItem)other;
         if (!EqualityUtil.areEqual(this.name, x.name)) {
            return false;
         }

         return this.id == x.id;
      }
   }
}
