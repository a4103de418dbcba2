/*
 * Represents a named cookbook category link. Its URL is built from a slug and an optional category
 * id, and equality and hashing use both the id and the name.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class CookbookRubric implements NamedLink {
    public final int catId;
    public final String name;

    public CookbookRubric(String name, int catId) {
        this.catId = catId;
        this.name = name;
    }

    /**
     * A catId of -1 means no category filter, so only the base URL with the slug is returned. For
     * catId 12 and the slug "soups", the result is that URL followed by "?catid=12".
     */
    public final String buildUrl(String slug) {
        String url = "https://www.povarenok.ru/book/" + slug + "/";
        int catId = this.catId;
        if (catId == -1) {
            return url;
        }
        return new StringBuilder(url).append("?catid=").append(catId).toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CookbookRubric)) {
            return false;
        }
        CookbookRubric other = (CookbookRubric) o;
        if (catId != other.catId) {
            return false;
        }
        if (!Intrinsics.areEqual(name, other.name)) {
            return false;
        }
        return true;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final String getUrl() {
        return buildUrl("");
    }

    @Override
    public final int hashCode() {
        // The hash is catId times 31 plus the name's hash, so the name must not be null or this
        // call throws.
        int result = Integer.hashCode(catId) * 31;
        return name.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "CookbookRubric(id=" + catId + ", name=" + name + ")";
    }
}
