/*
 * Error state for a comments view that carries the selected tab and a message; tab holds the same
 * reference as selectedTab. equals, hashCode and toString use only selectedTab and message.
 */
package unnamed;

public final class TabErrorState extends CommentsState {
    public final CommentsTab selectedTab;
    public final String message;
    /** The tab the error belongs to (the name the recipe screen reads). */
    public final CommentsTab tab;

    public TabErrorState(CommentsTab selectedTab, String message) {
        super();
        // Both arguments are null-checked, so selectedTab and message are never null and hashCode
        // can dereference them.
        selectedTab.getClass();
        message.getClass();
        this.selectedTab = selectedTab;
        this.message = message;
        this.tab = selectedTab;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TabErrorState)) {
            return false;
        } else {
            TabErrorState that = (TabErrorState) other;
            if (this.selectedTab != that.selectedTab) {
                return false;
            }

            if (!EqualityUtil.areEqual(this.message, that.message)) {
                return false;
            }

            return true;
        }
    }

    @Override
    public final int hashCode() {
        // The hash is the message's hash plus 31 times the tab's hash; it stays consistent with
        // equals because both use the same two fields.
        return this.message.hashCode() + this.selectedTab.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "Error(selectedTab=" + this.selectedTab + ", message=" + this.message + ")";
    }
}
