/*
 * Data model for a named link that also carries an image and a list of dish items, with fields
 * filled by Gson from the JSON keys "name", "url", "image" and "dishes". The `NamedLink` accessors
 * expose the name and url, and `getDishes` exposes the list. `equals`, `hashCode` and `toString`
 * all cover the same four fields, so two instances are equal exactly when every field matches.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class DishRubricator implements NamedLink {

    @SerializedName("name")
    private String name;

    @SerializedName("url")
    private String url;

    @SerializedName("image")
    private String image;

    @SerializedName("dishes")
    private List<DishItem> dishes;

    /**
     * Returns the stored list itself, so a caller who changes it changes this object's state and
     * hash code.
     */
    public final List getDishes() {
        return this.dishes;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DishRubricator)) {
            return false;
        }
        DishRubricator dishRubricator = (DishRubricator) o;
        // `Intrinsics.areEqual` treats two nulls as equal, so fields missing from the JSON still
        // compare equal.
        if (!Intrinsics.areEqual(this.name, dishRubricator.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, dishRubricator.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.image, dishRubricator.image)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dishes, dishRubricator.dishes)) {
            return false;
        }
        return true;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final String getUrl() {
        return this.url;
    }

    @Override
    public final int hashCode() {
        // name, url and image are folded in with multiplier 31, and dishes is added last, counting
        // 0 when the key was absent.
        int h = StringUtil.hashStep(this.image, StringUtil.hashStep(this.url, this.name.hashCode() * 31, 31), 31);
        List list = this.dishes;
        return h + (list == null ? 0 : list.hashCode());
    }

    @Override
    public final String toString() {
        String name = this.name;
        String url = this.url;
        String image = this.image;
        List list = this.dishes;
        return StringUtil.builderOf("DishRubricator(name=", name, ", urlField=", url, ", image=").append(image)
                .append(", dishes=").append(list).append(")").toString();
    }
}
