/*
 * Click handler shared by views on the recipe detail screen; actionId picks what a click does. The
 * choices are: reload (0), open the premium screen (1), submit the comment draft (2), clear reply
 * and edit state (3), show the login dialog (4), go back to the main section (5), open the image
 * picker (6) and clear chosen images (7). Any other id retries or loads more comments. Most
 * branches work through the activity's CommentsViewModel, its SavedStateHandle and its draft
 * state.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import com.teltano.povarenok.R;
import com.teltano.povarenok.feature.main.MainActivity;
import com.teltano.povarenok.feature.premium.PremiumActivity;
import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity;

import java.util.ArrayList;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

public final class RecipeDetailClickListener implements View.OnClickListener {
  /**
   * Chooses the branch in onClick. Values 0 to 7 have their own branches, and every other value
   * takes the default branch.
   */
  public final int actionId;

  public final RecipeDetailActivity activity;

  public RecipeDetailClickListener(final RecipeDetailActivity activity, final int actionId) {
    this.actionId = actionId;
    this.activity = activity;
  }

  @Override
  public final void onClick(android.view.View v) {
    final int actionId = this.actionId;
    final RecipeDetailActivity activity = this.activity;
    switch (actionId) {
      case 0: {
        final int defaultIndex = RecipeDetailActivity.DEFAULT_INDEX;
        activity.getViewModel().reloadAll();
        break;
      }
      case 1: {
        // Launched through loginLauncher so the result comes back to the activity. The extras mark
        // the source as comments and set the payment-return flag to false.
        final androidx.activity.result.ActivityResultLauncher launcher = activity.loginLauncher;
        final Intent intent = new Intent(activity, PremiumActivity.class);
        intent.putExtra("extra_payment_return", false);
        intent.putExtra("extra_source", ExtraSource.COMMENTS.key());
        launcher.launch(intent);
        break;
      }
      case 2: {
        final int defaultIndex = RecipeDetailActivity.DEFAULT_INDEX;
        final CommentsViewModel viewModel = activity.getViewModel();
        final DraftCommentStore draftState = viewModel.draftState;
        // The click is ignored while a submission is loading, and also when the user is logged
        // out. A second tap during a submit therefore sends nothing.
        if (!(draftState.getValue() instanceof LoadingState)) {
          // The unboxing assumes the flow currently holds a non-null Boolean.
          final boolean loggedIn = (Boolean) viewModel.getLoggedInFlow().getValue();
          if (loggedIn) {
            final String draft = (String) viewModel.savedState.get("comment_draft");
            // A missing draft is treated as empty text.
            final String text = (draft != null ? draft : "");
            // A draft that isBlank reports as blank is not sent. Instead the state becomes an
            // EMPTY_TEXT error that keeps the text.
            if (TextUtils2.isBlank(text)) {
              final DraftError emptyText = new DraftError(text, CommentSubmitError.EMPTY_TEXT);
              draftState.update(null, emptyText);
            } else {
              final Integer commentPosition = viewModel.commentPosition;
              // A known commentPosition is required to submit. Without it the state becomes a
              // FORM_UNAVAILABLE error that keeps the text.
              if (null != commentPosition) {
                final int position = commentPosition;
                final CommentsTab selectedTab = viewModel.selectedTab;
                final long requestId = viewModel.requestId;
                // Tab, request id, reply target and edit target are read now and passed into the
                // coroutine, so it submits with the values current at the click.
                final boolean isQuestion = selectedTab == CommentsTab.QUESTION;
                final ReplyTarget replyTarget = viewModel.getReplyTarget();
                final CommentEditTarget editTarget = viewModel.getEditTarget();
                final LoadingState loadingState = new LoadingState(text);
                // LoadingState is set before the launch, which makes later clicks fail the first
                // check until the state changes again.
                draftState.update(null, loadingState);
                // The submit coroutine is started in the view model's scope with the values
                // captured above.
                CoroutineUtils.launch(ViewModelScopes.scopeOf(viewModel), null, null, (kotlin.jvm.functions.Function2) new SubmitCommentContinuation(viewModel, text, editTarget, position, selectedTab, replyTarget, isQuestion, requestId, null), 3);
              } else {
                final DraftError formUnavailable = new DraftError(text, CommentSubmitError.FORM_UNAVAILABLE);
                draftState.update(null, formUnavailable);
              }
            }
          }
        }
        break;
      }
      case 3: {
        final int defaultIndex = RecipeDetailActivity.DEFAULT_INDEX;
        final CommentsViewModel viewModel2 = activity.getViewModel();
        final androidx.lifecycle.SavedStateHandle savedState4 = viewModel2.savedState;
        // Reply state is cleared first: the reply keys are removed, the draft is emptied, and the
        // state is reset while the current edit target is kept.
        savedState4.remove("comment_reply_id");
        savedState4.remove("comment_reply_author");
        savedState4.set("comment_draft", "");
        final DraftCommentStore draftState4 = viewModel2.draftState;
        final DraftReset resetReply = new DraftReset("", null, viewModel2.getEditTarget());
        draftState4.getClass();
        draftState4.update(null, resetReply);
        // Edit state is then cleared the same way, and this second reset also drops the edit
        // target. After both steps no reply, edit or draft remains.
        final CommentsViewModel viewModel3 = activity.getViewModel();
        final androidx.lifecycle.SavedStateHandle savedState5 = viewModel3.savedState;
        savedState5.remove("comment_edit_id");
        savedState5.set("comment_draft", "");
        final DraftCommentStore draftState5 = viewModel3.draftState;
        final DraftReset resetEdit = new DraftReset("", null, null);
        draftState5.getClass();
        draftState5.update(null, resetEdit);
        break;
      }
      case 4: {
        final int defaultIndex = RecipeDetailActivity.DEFAULT_INDEX;
        activity.showLoginDialog(R.string.login_title);
        break;
      }
      case 5: {
        final int defaultIndex = RecipeDetailActivity.DEFAULT_INDEX;
        final String extraUrl = activity.getViewModel().extraUrl;
        // extraUrl must be non-null; getClass throws NullPointerException before any intent is
        // built.
        extraUrl.getClass();
        final Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("extra_section_url", extraUrl);
        // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the task is brought back and
        // activities above it are finished. The intent reaches that activity through onNewIntent
        // instead of recreating it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        break;
      }
      case 6: {
        final androidx.activity.result.ActivityResultLauncher launcher = activity.photoLauncher;
        final int sdkInt = Build.VERSION.SDK_INT;
        // The picker limit exists on API 33+, or on API 30+ with extension version 2.
        if (sdkInt >= 33 || sdkInt >= 30 && android.os.ext.SdkExtensions.getExtensionVersion(30) >= 2) {
          MediaStore.getPickImagesMaxLimit();
        }
        final PickVisualMediaRequest.Builder pickerRequest = new PickVisualMediaRequest.Builder();
        if (sdkInt >= 33 || sdkInt >= 30 && android.os.ext.SdkExtensions.getExtensionVersion(30) >= 2) {
          MediaStore.getPickImagesMaxLimit();
        }
        // Images only; the contract (ResultContract 0) caps the count at the platform limit.
        pickerRequest.setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE);
        // The chosen media are delivered to the callback registered with photoLauncher.
        launcher.launch(pickerRequest.build());
        break;
      }
      case 7: {
        final int defaultIndex = RecipeDetailActivity.DEFAULT_INDEX;
        final CommentsViewModel viewModel5 = activity.getViewModel();
        final androidx.lifecycle.SavedStateHandle savedState = viewModel5.savedState;
        // Replacing the list with an empty one removes every attached image at once.
        viewModel5.setImageUris(new ArrayList<>());
        break;
      }
      default: {
        final int defaultIndex = RecipeDetailActivity.DEFAULT_INDEX;
        // After an error, the click retries by selecting the current tab again; otherwise it may
        // start loading more comments.
        if (activity.getViewModel().getComments().getValue() instanceof TabErrorState) {
          final CommentsViewModel viewModel6 = activity.getViewModel();
          viewModel6.selectTab(viewModel6.selectedTab);
        } else {
          final CommentsViewModel viewModel7 = activity.getViewModel();
          final boolean loggedIn = (Boolean) viewModel7.getLoggedInFlow().getValue();
          if (loggedIn) {
            final kotlinx.coroutines.Job loadJob = viewModel7.loadJob;
            // A new load starts only when no load job is active, so repeated clicks run at most
            // one load at a time.
            if (loadJob == null || !loadJob.isActive()) {
              final Object state = viewModel7.commentsState.getValue();
              // Loading more needs a loaded state, a known comment position and a pending
              // position. If any of these is missing, the click does nothing.
              final CommentsLoaded loaded = state instanceof CommentsLoaded ? (CommentsLoaded) state : null;
              if (loaded != null) {
                final Integer commentPosition2 = viewModel7.commentPosition;
                if (null != commentPosition2) {
                  final int position2 = commentPosition2;
                  final Integer pendingPosition = viewModel7.pendingPosition;
                  if (null != pendingPosition) {
                    final int pendingIndex = pendingPosition;
                    final CommentsTab selectedTab3 = loaded.tab;
                    final long requestId2 = viewModel7.requestId;
                    // The new job is stored in loadJob so that the active check above sees it on
                    // the next click. The tab comes from the loaded state, not from selectedTab.
                    viewModel7.loadJob = CoroutineUtils.launch(ViewModelScopes.scopeOf(viewModel7), null, null, (kotlin.jvm.functions.Function2) new CommentsPageLoader(viewModel7, position2, selectedTab3, pendingIndex, requestId2, null), 3);
                  }
                }
              }
            }
          }
        }
      }
    }
  }
}
