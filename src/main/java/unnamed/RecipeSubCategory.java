/*
 * Gson-mapped subcategory with a name, a numeric id and a list of sub-subcategories; the id also
 * builds its recipes page URL. equals, hashCode and toString cover all three fields.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class RecipeSubCategory implements NamedLink {
    @com.google.gson.annotations.SerializedName("name")
    private String name;

    @com.google.gson.annotations.SerializedName("id")
    private int id;

    @com.google.gson.annotations.SerializedName("children")
    private List<RecipeSubSubCategory> children;

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof final RecipeSubCategory that)) return false;

        // Fields are compared in order, and a null name or children list equals only another null.
        if (!Intrinsics.areEqual(this.name, that.name)) return false;
        if (this.id != that.id) return false;
        return Intrinsics.areEqual(this.children, that.children);
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public int hashCode() {
        // name must be non-null here, while a null children list contributes 0 to the hash.
        var result = this.name.hashCode();
        result = 31 * result + this.id;
        result = 31 * result + (this.children == null ? 0 : this.children.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "RecipeSubCategory(name=" + this.name + ", id=" + this.id + ", children=" + this.children + ")";
    }

    public List getSubSubcategories() {
        return this.children;
    }

    public int getId() {
        return this.id;
    }

    @Override
    public String getUrl() {
        // The URL is derived only from the id. Example: id 42 gives a path ending in category/42/.
        return "https://www.povarenok.ru/recipes/category/" + this.id + "/";
    }
}
