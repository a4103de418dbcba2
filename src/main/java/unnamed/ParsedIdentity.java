/*
 * Immutable value holding a display name with an optional cookbook slug and link, compared and
 * hashed by all three fields.
 */
package unnamed;

public final class ParsedIdentity {
    /**
     * Must not be null: equals and hashCode call methods on it directly and would throw.
     */
    public final String displayName;
    public final String cookbookSlug;
    public final String cookbookHref;

    public ParsedIdentity(String displayName, String cookbookSlug, String cookbookHref) {
        this.displayName = displayName;
        this.cookbookSlug = cookbookSlug;
        this.cookbookHref = cookbookHref;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParsedIdentity)) {
            return false;
        }
        ParsedIdentity parsedIdentity = (ParsedIdentity) obj;
        return this.displayName.equals(parsedIdentity.displayName)
                && EqualityUtil.areEqual(this.cookbookSlug, parsedIdentity.cookbookSlug)
                && EqualityUtil.areEqual(this.cookbookHref, parsedIdentity.cookbookHref);
    }

    public final int hashCode() {
        int hashCode = this.displayName.hashCode() * 31;
        String str = this.cookbookSlug;
        // Combines the fields as (31*h(displayName) + h(slug))*31 + h(href), counting a null slug
        // or href as 0, so two identities equal under equals share a hash.
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.cookbookHref;
        return hashCode2 + (str2 != null ? str2.hashCode() : 0);
    }

    public final String toString() {
        StringBuilder r = StringBuilderUtils.builderOf("ParsedIdentity(displayName=", this.displayName, ", cookbookSlug=", this.cookbookSlug, ", cookbookHref=");
        return StringBuilderUtils.finish(r, this.cookbookHref, ")");
    }
}
