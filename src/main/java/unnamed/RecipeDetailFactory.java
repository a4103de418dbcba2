/*
 * Builds one of eight helpers for a recipe detail screen, chosen by the kind number given at
 * construction. Each call to invoke reads the stored activity and, in most branches, its binding
 * cast to DetailViews. Most branches construct a new object on every call, so calling twice does
 * not return a shared instance.
 */
package unnamed;

import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity;

public final class RecipeDetailFactory implements Action {
    /**
     * Selects the branch in invoke: 0 to 6 each build a specific helper, and any other value,
     * including a negative one, falls to the default branch and yields the section-to-view map.
     */
    public final int kind;
    /**
     * Activity that every branch builds from, passed as the owner, context or callback target of
     * the returned object.
     */
    public final RecipeDetailActivity activity;

    public RecipeDetailFactory(RecipeDetailActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        RecipeDetailActivity recipeDetailActivity = this.activity;
        switch (kind) {
            case 0: {
                int i = RecipeDetailActivity.DEFAULT_INDEX;
                return new SectionStatePreferences(recipeDetailActivity);
            }
            case 1: {
                int i = RecipeDetailActivity.DEFAULT_INDEX;
                return new RecipeDetailStateHolder(recipeDetailActivity);
            }
            case 2: {
                int i = RecipeDetailActivity.DEFAULT_INDEX;
                return new AppContextHolder(recipeDetailActivity);
            }
            case 3: {
                int i = RecipeDetailActivity.DEFAULT_INDEX;
                // getBinding is cast to DetailViews here and in later branches, so a binding of
                // any other type fails with ClassCastException.
                DetailViews binding = (DetailViews) recipeDetailActivity.getBinding();
                return new DetailBlockRegistry(recipeDetailActivity, binding);
            }
            case 4: {
                int i = RecipeDetailActivity.DEFAULT_INDEX;
                return new SmileyTextBuilder(recipeDetailActivity);
            }
            case 5: {
                int i = RecipeDetailActivity.DEFAULT_INDEX;
                // The same activity, held through its BaseActivity type, is used both for the
                // comments container and as the receiver of the two callbacks below.
                BaseActivity baseActivity = this.activity;
                // The binder gets the comments container plus two callbacks wrapping the
                // activity's startReply, which takes a comment and a boolean, and startEdit, which
                // takes only a comment, so comment actions are routed back to the activity.
                return new CommentViewBinder(
                        ((DetailViews) baseActivity.getBinding()).commentsContainer,
                        new MethodReference(2, baseActivity, RecipeDetailActivity.class, "startReply", "startReply(Lcom/teltano/povarenok/feature/recipes/comments/RecipeComment;Z)V", 0, 0),
                        new Loader(1, baseActivity, RecipeDetailActivity.class, "startEdit", "startEdit(Lcom/teltano/povarenok/feature/recipes/comments/RecipeComment;)V", 0, 8)
                );
            }
            case 6: {
                int i = RecipeDetailActivity.DEFAULT_INDEX;
                // The controller receives the ingredient scale group, whatever getScale returns at
                // this moment, the activity, and two RecipeDetailActions built with kinds 2 and 3
                // as its callbacks.
                return new IngredientScaleController(
                        ((DetailViews) recipeDetailActivity.getBinding()).ingredientScaleGroup,
                        recipeDetailActivity.getViewModel().getScale(),
                        recipeDetailActivity,
                        new RecipeDetailActions(recipeDetailActivity, 2),
                        new RecipeDetailActions(recipeDetailActivity, 3)
                );
            }
            default: {
                int i = RecipeDetailActivity.DEFAULT_INDEX;
                // Pairs eleven DetailSection values with their card views from the binding, so a
                // caller can look up the view for a section; the binding is fetched again for each
                // entry.
                return MapUtils.mapOf(new PageParserEntry[] {
                        new PageParserEntry(DetailSection.IMAGE, ((DetailViews) recipeDetailActivity.getBinding()).detailImageCard),
                        new PageParserEntry(DetailSection.VIDEO, ((DetailViews) recipeDetailActivity.getBinding()).detailVideoCard),
                        new PageParserEntry(DetailSection.DESCRIPTION, ((DetailViews) recipeDetailActivity.getBinding()).detailDescriptionCard),
                        new PageParserEntry(DetailSection.INGREDIENTS, ((DetailViews) recipeDetailActivity.getBinding()).detailIngredientsCard),
                        new PageParserEntry(DetailSection.NUTRITION, ((DetailViews) recipeDetailActivity.getBinding()).detailNutritionCard),
                        new PageParserEntry(DetailSection.STEPS, ((DetailViews) recipeDetailActivity.getBinding()).detailStepsCard),
                        new PageParserEntry(DetailSection.AUTHOR_NOTES, ((DetailViews) recipeDetailActivity.getBinding()).detailAuthorNotesCard),
                        new PageParserEntry(DetailSection.INFO, ((DetailViews) recipeDetailActivity.getBinding()).detailInfoCard),
                        new PageParserEntry(DetailSection.SIMILAR, ((DetailViews) recipeDetailActivity.getBinding()).similarRecipesBlock),
                        new PageParserEntry(DetailSection.TAGS, ((DetailViews) recipeDetailActivity.getBinding()).detailTagsCard),
                        new PageParserEntry(DetailSection.COMMENTS, ((DetailViews) recipeDetailActivity.getBinding()).detailCommentsCard)
                });
            }
        }
    }
}
