/*
 * Result callbacks for the recipe detail activity. As an activity-result callback, kind 0 takes a
 * list of picked image URIs and any other kind takes a launch result. As a fragment-result
 * listener it handles a login outcome whatever the kind. It records the outcome in the view
 * model's saved state. On success it restores the comment draft, resumes the pending save and
 * reloads.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentResultListener;

import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RecipeDetailCallback implements ActivityResultCallback, FragmentResultListener {
    public final int kind;
    public final RecipeDetailActivity activity;

    public RecipeDetailCallback(RecipeDetailActivity recipeDetailActivity, int i) {
        this.kind = i;
        this.activity = recipeDetailActivity;
    }

    @Override // unnamed.ResultCallback
    public void onActivityResult(Object obj) {
        switch (this.kind) {
            case 0:
                int i = RecipeDetailActivity.DEFAULT_INDEX;
                List list = (List) obj;
                list.getClass();
                CommentsViewModel viewModel = this.activity.getViewModel();
                ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(list, 10));
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    String uri = ((Uri) it.next()).toString();
                    uri.getClass();
                    arrayList.add(uri);
                }
                // Duplicates are dropped before the cap, so 12 picks with 2 repeats leave 10
                // distinct URIs, of which 9 are kept.
                List list2 = ListUtils.take(ListUtils.distinct(arrayList), 9);
                viewModel.setImageUris(list2);
                return;
            default:
                int i2 = RecipeDetailActivity.DEFAULT_INDEX;
                ActivityResult launchResult = (ActivityResult) obj;
                launchResult.getClass();
                // -1 is Activity.RESULT_OK; only a successful result starts the reload coroutine
                // in the activity's scope, and any other code is ignored.
                if (launchResult.getResultCode() == -1) {
                    CoroutineUtils.launch(Singletons.scopeOf(this.activity), null, null, new RecipeDetailLoadSuspend(this.activity, null), 3);
                    return;
                }
                return;
        }
    }

    @Override // unnamed.BundleResultListener
    public void onFragmentResult(String requestKey, Bundle bundle) {
        int i = RecipeDetailActivity.DEFAULT_INDEX;
        boolean success = bundle.getBoolean("result_success");
        androidx.lifecycle.SavedStateHandle savedState = this.activity.getViewModel().savedState;
        if (success) {
            // On success only the succeeded flag is set; the save-after-login flag is left as it
            // was so resumePendingSave can read it.
            savedState.set("cookbook_login_succeeded", Boolean.TRUE);
        } else {
            Boolean bool = Boolean.FALSE;
            // On failure the save-after-login flag is also set to false, together with the
            // succeeded flag.
            savedState.set("save_to_cookbook_after_login", bool);
            savedState.set("cookbook_login_succeeded", bool);
        }
        if (success) {
            CommentsViewModel viewModel = this.activity.getViewModel();
            String str = (String) viewModel.savedState.get("comment_draft");
            if (str == null) {
                // A missing draft restores as an empty string rather than null.
                str = "";
            }
            viewModel.restoreDraft(str);
            // The draft is restored before the pending save resumes and the data reloads.
            this.activity.resumePendingSave();
            this.activity.getViewModel().reloadAll();
        }
    }
}
