/*
 * Text watcher that, for any type other than 0, mirrors an edited comment field into the recipe
 * detail view model's draft state and saved state. Only afterTextChanged acts, and the
 * before-change and on-change callbacks do nothing. The new text is compared with the text held by
 * the current draft state, so setting the same text again from state causes no further update. A
 * draft in LoadingState is left untouched.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;

import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity;
import kotlin.jvm.internal.Intrinsics;

public final class CommentTextWatcher implements TextWatcher {
    /**
     * For non-zero types this is cast to RecipeDetailActivity, so it must be that activity there.
     */
    public final KeyEvent.Callback target;

    // 0 forwards to a TextInputLayout2, anything else drives the recipe comment draft
    public final int type;

    public CommentTextWatcher(KeyEvent.Callback delegate, int type) {
        this.type = type;
        this.target = delegate;
    }

    private final void ignoreBeforeChange(int start, int count, int after, CharSequence sequence) {}

    private final void ignoreTextChange(int start, int count, int after, CharSequence sequence) {}

    private final void ignoreAfterChange(int start, int count, int after, CharSequence sequence) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (this.type) {
            case 0:
                // Type 0 was the text field's own watcher, which Material's TextInputLayout keeps.
                return;
            default:
                return;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        final int type = this.type;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        final int n = this.type;
        final KeyEvent.Callback callback = this.target;
        switch (n) {
            case 0:
                // Type 0 was the text field's own watcher, which Material's TextInputLayout keeps.
                return;
            default: {
                // Throws ClassCastException if the target is not a RecipeDetailActivity.
                RecipeDetailActivity activity = (RecipeDetailActivity) callback;
                String text;
                if (editable != null) {
                    text = editable.toString();
                } else {
                    text = null;
                }
                // Starts empty, so a state holding none of the known text-bearing types is
                // compared against the empty string.
                String current = "";
                if (text == null) {
                    // A null editable is treated as empty text.
                    text = "";
                }
                // Each known state subtype carries the text it was created with; this pulls that
                // text out for the comparison.
                MessageState value = (MessageState) activity.getViewModel().draftState.getValue();
                if (value instanceof MessageState.Draft) {
                    current = ((MessageState.Draft) value).getText();
                } else if (value instanceof LoadingState) {
                    current = ((LoadingState) value).text;
                } else if (value instanceof DraftError) {
                    current = ((DraftError) value).text;
                } else if (value instanceof DraftReset) {
                    current = ((DraftReset) value).text;
                } else if (value instanceof MessageState.LoginRequired) {
                    current = ((MessageState.LoginRequired) value).getText();
                }
                // Only a real change is written; e.g. a field reading abc against a Draft holding
                // abc does nothing, while against a Draft holding ab it stores abc.
                if (!text.equals(current)) {
                    CommentsViewModel viewModel = activity.getViewModel();
                    DraftCommentStore draftState = viewModel.draftState;
                    // a comment being submitted keeps its text
                    if (!(draftState.getValue() instanceof LoadingState)) {
                        // The text is saved under comment_draft before the state update, and the
                        // new Draft keeps the current reply and edit targets.
                        viewModel.savedState.set("comment_draft", text);
                        draftState.updateState(null, new MessageState.Draft(text, viewModel.getReplyTarget(), viewModel.getEditTarget()));
                    }
                }
                return;
            }
        }
    }
}
