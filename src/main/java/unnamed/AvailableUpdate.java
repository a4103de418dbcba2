/*
 * Immutable pair of an update's version text and optional changelog, with value equality over both
 * fields.
 */
package unnamed;

public final class AvailableUpdate {
    public final String version;
    public final String changelog;
    /**
     * version is checked for null here. changelog may be null; equals and hashCode handle that.
     */
    public AvailableUpdate(String version, String changelog) {
        // getClass throws NullPointerException on a null version before any field is assigned.
        version.getClass();
        this.version = version;
        this.changelog = changelog;
    }
    public final boolean equals(Object other) {
        if (this != other) {
            return other instanceof AvailableUpdate
                    && EqualityUtil.areEqual(version, ((AvailableUpdate) other).version)
                    && EqualityUtil.areEqual(changelog, ((AvailableUpdate) other).changelog);
        }
        return true;
    }
    public final int hashCode() {
        // Hash is version.hashCode() * 31 plus the changelog's hash, or plus 0 when changelog is
        // null.
        return (changelog != null ? changelog.hashCode() : 0)
                + (version.hashCode() * 31);
    }
    public final String toString() {
        return StringUtil.concat(StringUtil.concat("AvailableUpdate(version=", version,
                ", changelog="), changelog, ")");
    }
}
