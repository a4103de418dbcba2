/*
 * Holds one shared RecipeDetailIntents, built with argument 9, as a static default.
 */
package unnamed;

public abstract class DefaultSpecs {

    public static final RecipeDetailIntents defaultSpec = new RecipeDetailIntents(9);
}
