/*
 * Immutable state for a tab with no content: both fields hold the same CommentsTab. Equality
 * compares that tab by identity, and the hash is taken from it.
 */
package unnamed;

public final class EmptyTabState extends TabState {
    public final CommentsTab selectedTab;
    /** The empty tab (the name the recipe screen reads). */
    public final CommentsTab tab;

    public EmptyTabState(CommentsTab commentsTab) {
        super();
        // Throws NullPointerException on a null tab before any field is set.
        commentsTab.getClass();
        this.selectedTab = commentsTab;
        this.tab = commentsTab;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EmptyTabState)) {
            return false;
        }
        return this.selectedTab == ((EmptyTabState) obj).selectedTab;
    }

    @Override
    public final int hashCode() {
        return this.selectedTab.hashCode();
    }

    @Override
    public final String toString() {
        return "Empty(selectedTab=" + this.selectedTab + ')';
    }
}
