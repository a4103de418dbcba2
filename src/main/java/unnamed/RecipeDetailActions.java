/*
 * One callback type for recipe detail actions, where kind chooses what j does with its argument.
 * Every branch returns the unit singleton. Kinds 0 and 1 open a similar recipe's detail screen and
 * differ only in the boolean passed to the intent builder. Kind 2 stores a new ingredient scale in
 * the view model, with verbose logging around it. Kind 3 re-binds the loaded recipe at a given
 * scale, and any other kind opens the main screen at a section URL.
 */
package unnamed;

import android.content.Intent;

import com.teltano.povarenok.feature.main.MainActivity;
import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity;

import java.util.ArrayList;
import java.util.Objects;

import kotlinx.coroutines.flow.StateFlow;

public final class RecipeDetailActions implements is0 {
    /**
     * Values above 3 all fall to the section-URL branch in j.
     */
    public final int kind;
    public final RecipeDetailActivity activity;

    public RecipeDetailActions(RecipeDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object j(Object value) {
        int kind = this.kind;
        UnitSingleton unit2 = UnitSingleton.INSTANCE;
        RecipeDetailActivity activity = this.activity;
        switch (kind) {
            case 0:
                {
                    SimilarRecipe similarRecipe = (SimilarRecipe) value;
                    int defaultIndex = RecipeDetailActivity.DEFAULT_INDEX;
                    // A null recipe throws here, before any activity is started.
                    similarRecipe.getClass();
                    // The third argument, true, is the only difference from kind 1.
                    activity.startActivity(
                            RecipeDetailIntents.createIntent(
                                    activity,
                                    similarRecipe.getUrl(),
                                    true));
                    return unit2;
                }
            case 1:
                {
                    SimilarRecipe similarRecipe = (SimilarRecipe) value;
                    int defaultIndex = RecipeDetailActivity.DEFAULT_INDEX;
                    similarRecipe.getClass();
                    activity.startActivity(
                            RecipeDetailIntents.createIntent(
                                    activity,
                                    similarRecipe.getUrl(),
                                    false));
                    return unit2;
                }
            case 2:
                {
                    Float float1 = (Float) value;
                    // Unboxing throws on a null scale before the view model is touched.
                    float1.floatValue();
                    int defaultIndex = RecipeDetailActivity.DEFAULT_INDEX;
                    CommentsViewModel viewModel = activity.getViewModel();
                    LogConfig.Tree recipeDetailLogger = LogConfig.logger;
                    StateFlow ingredientScale = viewModel.getScale();
                    Objects.toString(ingredientScale.getValue());
                    Object[] logArgs = new Object[0];
                    recipeDetailLogger.getClass();
                    LogConfig.logVerbose(logArgs);
                    // The scale is set in live state and, below, in savedState under
                    // ingredient_scale. The logged values are read before and after the update.
                    // Persist the chosen scale so it survives recreation
                    viewModel.setScale(float1);
                    Objects.toString(ingredientScale.getValue());
                    LogConfig.logVerbose();
                    return unit2;
                }
            case 3:
                {
                    // Unboxing throws on a null value. When no recipe is loaded yet, the branch
                    // does nothing.
                    float originalScale = (Float) value;
                    RecipeDetail original = activity.recipe;
                    if (original != null) {
                        LogConfig.Tree recipeDetailLogger = LogConfig.logger;
                        Object[] logArgs = new Object[0];
                        recipeDetailLogger.getClass();
                        LogConfig.logVerbose(logArgs);
                        // blockRegistry is read through getValue. The BindingContext copies its
                        // host, theme and options, puts originalScale in place of a scale, and
                        // leaves the remaining slots null.
                        DetailBlockRegistry rendererSet = (DetailBlockRegistry) activity.blockRegistry.getValue();
                        rendererSet.getClass();
                        BindingContext bindingContext = new BindingContext(
                                rendererSet.bindingHost,
                                rendererSet.bindingTheme,
                                rendererSet.bindingOptions,
                                originalScale,
                                null,
                                null,
                                null,
                                null,
                                496);
                        Iterable renderers = rendererSet.blocks;
                        ArrayList binders = new ArrayList<>();
                        // Only the first block that is a RecipeDetailBinder is re-bound. Other
                        // blocks keep their earlier state, and when there is no such binder
                        // nothing happens.
                        for (Object renderer : renderers) {
                            if (renderer instanceof RecipeDetailBinder) {
                                binders.add(renderer);
                            }
                        }
                        RecipeDetailBinder binder = (RecipeDetailBinder) ListUtils.firstOrNull(binders);
                        if (binder != null) {
                            binder.bind(original, bindingContext);
                        }
                    }
                    return unit2;
                }
            default:
                {
                    String sectionUrl = (String) value;
                    int defaultIndex = RecipeDetailActivity.DEFAULT_INDEX;
                    // A null URL throws here, before the intent is built.
                    sectionUrl.getClass();
                    Intent activityIntent = new Intent(
                            activity,
                            MainActivity.class);
                    activityIntent.putExtra("extra_section_url", sectionUrl);
                    // 603979776 is 0x24000000, FLAG_ACTIVITY_CLEAR_TOP combined with
                    // FLAG_ACTIVITY_SINGLE_TOP. Activities above an existing MainActivity are
                    // cleared, and that instance receives the intent instead of a new one being
                    // stacked.
                    activityIntent.addFlags(603979776);
                    activity.startActivity(activityIntent);
                    return unit2;
                }
        }
    }
}
