/*
 * Runs one of two steps of removing a recipe from the cookbook, chosen by mode: 0 launches the
 * removal coroutine for the item in the activity's lifecycle scope; any other mode opens a
 * confirmation dialog carrying the item's bookmark id and spart, or, when either is missing,
 * notifies the view model and shows a toast. Both paths return Unit.
 */
package unnamed;

import kotlin.Unit;
import android.widget.Toast;

import com.teltano.povarenok.R;
import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity;

public final class RemoveFromCookbookAction implements Action {

    public final int mode;
    public final RecipeDetailActivity activity;
    public final RecipeDetail item;

    public RemoveFromCookbookAction(RecipeDetailActivity recipeDetailActivity, RecipeDetail recipeDetail, int i) {
        mode = i;
        this.activity = recipeDetailActivity;
        this.item = recipeDetail;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        Unit unit =  Unit.INSTANCE;
        RecipeDetail item = this.item;
        RecipeDetailActivity activity = this.activity;
        switch (mode) {
            case 0:
                // start the removal in the activity's lifecycle scope
                int defaultIndex = RecipeDetailActivity.STABILITY;
                CoroutineUtils.launch(LifecycleScopes.getLifecycleScope(activity), null, null, new RemoveFromCookbookCoroutine(activity, item, null), 3);
                return unit;
            default:
                // ask for confirmation, or report that the bookmark data is missing
                int defaultIndex2 = RecipeDetailActivity.STABILITY;
                // Both bookmark fields are required: an item with an id but a null spart takes the
                // missing-data branch.
                if (item.getBookmarkId() != null && item.getBookmarkSpart() != null) {
                    RecipeDetailStateHolder stateHolder = (RecipeDetailStateHolder) activity.screenHelper.getValue();
                    // Unboxed only after the null check above.
                    int bookmarkId = item.getBookmarkId();
                    String bookmarkSpart = item.getBookmarkSpart();
                    DialogListener listener = new DialogListener(3, activity);
                    stateHolder.getClass();
                    bookmarkSpart.getClass();
                    AlertDialogBuilder builder = new AlertDialogBuilder(stateHolder.context, 0);
                    builder.setTitle(R.string.detail_remove_from_cookbook_confirm_title);
                    builder.setMessage(R.string.detail_remove_from_cookbook_confirm_message);
                    // The confirm listener receives the id and spart together with a
                    // DialogListener bound to the activity; the cancel button gets no listener.
                    builder.setPositiveButton(R.string.detail_remove_confirm, new RemoveClickListener(listener, bookmarkId, bookmarkSpart));
                    builder.setNegativeButton(R.string.detail_cancel, null);
                    builder.show();
                } else {
                    activity.getViewModel().onRemoveDataMissing();
                    // The view model is told before the toast appears; duration 0 is
                    // Toast.LENGTH_SHORT.
                    Toast.makeText(activity, R.string.detail_remove_data_missing, 0).show();
                }
                return unit;
        }
    }
}
