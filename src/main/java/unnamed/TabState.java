package unnamed;

/** A comments tab that has no comments to show: empty (EmptyTabState) or failed (TabErrorState). */
public abstract class TabState implements CommentsState {
}
