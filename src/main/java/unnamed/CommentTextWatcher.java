package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;

import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * One watcher serving two kinds of target, chosen by type. The target must match its type, or the
 * casts fail.
 */
public final class CommentTextWatcher implements TextWatcher {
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
        // Only type 0 reacts here. The comment draft ignores pre-change notifications.
        switch (this.type) {
            case 0:
                ((TextInputLayout2) this.target).getDelegate().onBeforeTextChanged();
                return;
            default:
                return;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Neither type acts on in-progress changes. All work happens in afterTextChanged.
        final int type = this.type;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        final int n = this.type;
        final KeyEvent.Callback callback = this.target;
        switch (n) {
            case 0:
                ((TextInputLayout2) callback).getDelegate().onAfterTextChanged();
                return;
            default: {
                RecipeDetailActivity activity = (RecipeDetailActivity) callback;
                String text;
                if (editable != null) {
                    text = editable.toString();
                } else {
                    text = null;
                }
                // current stays empty for EmptyComment, so an empty editor matches it and nothing
                // is written.
                String current = "";
                // A null Editable is handled as empty text.
                if (text == null) {
                    text = "";
                }
                CommentState value = (CommentState) activity.getViewModel().commentState.source.getValue();
                if (value instanceof EditingComment) {
                    current = ((EditingComment) value).text;
                } else if (value instanceof SubmittingComment) {
                    current = ((SubmittingComment) value).text;
                } else if (value instanceof RejectedComment) {
                    current = ((RejectedComment) value).text;
                } else if (value instanceof AcceptedComment) {
                    current = ((AcceptedComment) value).text;
                } else if (!Intrinsics.areEqual(value, EmptyComment.INSTANCE)) {
                    Failures.noWhenBranchMatched();
                    return;
                }
                // Equal text means nothing changed, so neither saved state nor the state flow is
                // written.
                if (!text.equals(current)) {
                    RecipeDetailViewModel viewModel = activity.getViewModel();
                    MutableStateFlowImpl draftState = viewModel.mutableCommentState;
                    // a comment being submitted keeps its text
                    if (!(draftState.getValue() instanceof SubmittingComment)) {
                        // The draft is kept under "comment_draft" as well as in the flow. Both are
                        // written only for changed text.
                        viewModel.savedState.put(text, "comment_draft");
                        draftState.updateState(null, new EditingComment(text, viewModel.draftContext(), viewModel.draftOptions()));
                    }
                }
                return;
            }
        }
    }
}
