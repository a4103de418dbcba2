/*
 * Sends a comment row's button click to the binder's callbacks, choosing by the action fixed when
 * the listener was made.
 */
package unnamed;

import android.view.View;

/** The actions of one comment row: 0 reply, 1 quote (reply with the quoted text), 2 edit. */
public final class CommentClickListener implements View.OnClickListener {
    public final CommentViewBinder binder;
    public final Comment comment;
    public final int action;

    public CommentClickListener(CommentViewBinder binder, Comment comment, int action) {
        this.binder = binder;
        this.comment = comment;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Actions 0 and 1 call the same callback and differ only in the quote flag; any other
        // value, not only 2, goes to binder.imageLoader with the comment.
        switch (action) {
            case 0:
                binder.callbacks.invoke(comment, false);
                break;
            case 1:
                binder.callbacks.invoke(comment, true);
                break;
            default:
                binder.imageLoader.invoke(comment);
                break;
        }
    }
}
