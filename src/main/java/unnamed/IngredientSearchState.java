/*
 * Immutable set of ingredient search filters: ingredients to include and exclude, a kitchen id,
 * and three optional level ids. Its equals, hashCode and toString cover all six fields, so two
 * states with the same filters are interchangeable as keys or in comparisons.
 */
package unnamed;

import java.util.Set;

public final class IngredientSearchState {
    public final Integer kitchenId;
    public final Integer level1Id;
    public final Integer level2Id;
    public final Integer level3Id;
    /**
     * Both sets are required: equals and hashCode call methods on them directly, so they must not
     * be null. The four ids may be null.
     */
    public final Set includeIngredients;
    public final Set excludeIngredients;

    public IngredientSearchState(Set includeIngredients, Set excludeIngredients, Integer kitchenId, Integer level1Id, Integer level2Id, Integer level3Id) {
        this.includeIngredients = includeIngredients;
        this.excludeIngredients = excludeIngredients;
        this.kitchenId = kitchenId;
        this.level1Id = level1Id;
        this.level2Id = level2Id;
        this.level3Id = level3Id;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IngredientSearchState)) {
            return false;
        }
        IngredientSearchState ingredientSearchState = (IngredientSearchState) obj;
        // The sets are compared with Set.equals, so element order does not matter, only
        // membership.
        if (!this.includeIngredients.equals(ingredientSearchState.includeIngredients) || !this.excludeIngredients.equals(ingredientSearchState.excludeIngredients)) {
            return false;
        }
        // Null ids match only null ids, through Equality.areEqual.
        return Equality.areEqual(this.kitchenId, ingredientSearchState.kitchenId) && Equality.areEqual(this.level1Id, ingredientSearchState.level1Id) && Equality.areEqual(this.level2Id, ingredientSearchState.level2Id) && Equality.areEqual(this.level3Id, ingredientSearchState.level3Id);
    }

    @Override
    public final int hashCode() {
        // The hash folds the fields in a fixed order with a factor of 31, counting a null id as 0.
        // With both sets empty and only kitchenId 5, the steps give 155, then 4805, then 148955,
        // which is the result.
        int setsHash = (this.excludeIngredients.hashCode() + (this.includeIngredients.hashCode() * 31)) * 31;
        Integer kitchenId = this.kitchenId;
        int kitchenHash = (setsHash + (kitchenId == null ? 0 : kitchenId.hashCode())) * 31;
        Integer level1Id = this.level1Id;
        int level1Hash = (kitchenHash + (level1Id == null ? 0 : level1Id.hashCode())) * 31;
        Integer level2Id = this.level2Id;
        int level2Hash = (level1Hash + (level2Id == null ? 0 : level2Id.hashCode())) * 31;
        Integer level3Id = this.level3Id;
        return level2Hash + (level3Id != null ? level3Id.hashCode() : 0);
    }

    @Override
    public final String toString() {
        Set includeIngredients = this.includeIngredients;
        Set excludeIngredients = this.excludeIngredients;
        Integer kitchenId = this.kitchenId;
        Integer level1Id = this.level1Id;
        Integer level2Id = this.level2Id;
        Integer level3Id = this.level3Id;
        StringBuilder sb = new StringBuilder("IngredientSearchState(includeIngredients=");
        sb.append(includeIngredients);
        sb.append(", excludeIngredients=");
        sb.append(excludeIngredients);
        sb.append(", kitchenId=");
        sb.append(kitchenId);
        sb.append(", level1Id=");
        sb.append(level1Id);
        sb.append(", level2Id=");
        sb.append(level2Id);
        sb.append(", level3Id=");
        sb.append(level3Id);
        sb.append(")");
        return sb.toString();
    }
}
