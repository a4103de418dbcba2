package unnamed;

/** One block of the recipe screen: whether the recipe has anything for it, and filling it. */
public interface DetailBlock {
    boolean isApplicable(RecipeDetail recipe);

    void bind(RecipeDetail recipe, BindingContext context);
}
