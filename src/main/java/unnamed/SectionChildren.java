package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * The children of a row of the sections sheet, by the kinds MappingFunction gives them (16-21;
 * MappingFunction itself waits out of the build for the library types of its other kinds): 16 a
 * dish type's subcategories, 20 a subcategory's own, 21 a recipe purpose's sub-purposes, 17 a
 * cuisine and 18 a cookbook rubric none, 19 a rubricator group's dishes, each linked from the
 * group's URL.
 */
public final class SectionChildren implements Function1<Object, List<?>> {
    public final int kind;

    public SectionChildren(int kind) {
        this.kind = kind;
    }

    @Override
    public List<?> invoke(Object item) {
        switch (kind) {
            case 16:
                return ((DishType) item).getSubcategories();
            case 20:
                return ((RecipeSubCategory) item).getSubSubcategories();
            case 21:
                return ((DestinyCategory) item).getContent();
            case 19: {
                DishRubricator group = (DishRubricator) item;
                List<DishItem> dishes = group.getDishes();
                // A group without a dish list is a leaf itself.
                if (dishes == null) {
                    return null;
                }
                ArrayList<SourceItemWithUrl> linked = new ArrayList<>(dishes.size());
                for (DishItem dish : dishes) {
                    linked.add(new SourceItemWithUrl(dish, group.getUrl()));
                }
                return linked;
            }
            default:
                return CollectionsKt.emptyList();
        }
    }
}
