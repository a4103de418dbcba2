/*
 * Immutable recipe record with 28 fields, each set once by the constructor and read through
 * getters that return the stored references. copy$default builds a new record in which only
 * imageUrl, steps, isSavedInCookbook, bookmarkId and bookmarkSpart can differ, each picked by one
 * bit of a mask. equals, hashCode and toString each walk every field in declaration order. Adding
 * or reordering a field therefore means updating the constructor, copy$default and all three of
 * these methods.
 */
package unnamed;

import java.util.List;

public final class RecipeDetail {
    /**
     * Boxed so it may be null; hashCode maps a null id to 0 and toString prints it as null.
     */
    private final Integer id;
    private final String title;
    private final String imageUrl;
    private final String description;
    private final String videoUrl;
    /**
     * The constructor stores each list it receives without copying it, so a later change to that
     * list shows up in this record and in its hash.
     */
    private final List<IngredientLine> ingredients;
    private final List<RichStep> steps;
    private final String authorNotes;
    private final List<NutritionItem> nutrition;
    private final String cookingTime;
    private final String servings;
    private final List<NamedLink> purposes;
    private final List<NamedLink> tags;
    private final List<NamedLink> tastes;
    private final List<String> categories;
    private final String cuisine;
    private final String dateText;
    private final String author;
    private final String authorUrl;
    private final String rating;
    private final String likes;
    private final String comments;
    private final List<SimilarRecipe> similar;
    /**
     * The only primitive field: equals compares it with == and hashCode folds it in through
     * StringUtil.hashBoolean.
     */
    private final boolean isSavedInCookbook;
    /**
     * Nullable, and one of the three cookbook fields, with isSavedInCookbook and bookmarkSpart,
     * that copy$default can replace.
     */
    private final Integer bookmarkId;
    private final String bookmarkSpart;
    /**
     * Both rich text fields are hashed through their fragments field, not through
     * RichText.hashCode.
     */
    private final RichText richDescription;
    private final RichText richAuthorNotes;

    /**
     * Parameters follow declaration order; copy$default numbers its mask bits by this same
     * position, starting at 0 for id.
     */
    public RecipeDetail(Integer id, String title, String imageUrl, String description, String videoUrl,
            List<IngredientLine> ingredients, List<RichStep> steps, String authorNotes,
            List<NutritionItem> nutrition, String cookingTime, String servings, List<NamedLink> purposes,
            List<NamedLink> tags, List<NamedLink> tastes, List<String> categories, String cuisine,
            String dateText, String author, String authorUrl, String rating, String likes, String comments,
            List<SimilarRecipe> similar, boolean isSavedInCookbook, Integer bookmarkId, String bookmarkSpart,
            RichText richDescription, RichText richAuthorNotes) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
        this.description = description;
        this.videoUrl = videoUrl;
        this.ingredients = ingredients;
        this.steps = steps;
        this.authorNotes = authorNotes;
        this.nutrition = nutrition;
        this.cookingTime = cookingTime;
        this.servings = servings;
        this.purposes = purposes;
        this.tags = tags;
        this.tastes = tastes;
        this.categories = categories;
        this.cuisine = cuisine;
        this.dateText = dateText;
        this.author = author;
        this.authorUrl = authorUrl;
        this.rating = rating;
        this.likes = likes;
        this.comments = comments;
        this.similar = similar;
        this.isSavedInCookbook = isSavedInCookbook;
        this.bookmarkId = bookmarkId;
        this.bookmarkSpart = bookmarkSpart;
        this.richDescription = richDescription;
        this.richAuthorNotes = richAuthorNotes;
    }

    // A set bit in mask keeps the source's value instead of the given argument
    public static RecipeDetail copy$default(RecipeDetail source, String imageUrl, List steps,
            boolean isSavedInCookbook, Integer bookmarkId, String bookmarkSpart, int mask) {
        // Fields that have no parameter here are copied from source unconditionally, so this
        // method can only change the five values it accepts.
        Integer id = source.id;
        String title = source.title;
        // 4 is 1 << 2, the position of imageUrl; likewise 64 is position 6 (steps), 0x800000 is 23
        // (isSavedInCookbook), 0x1000000 is 24 and 0x2000000 is 25. Example: to change only the
        // saved flag, pass mask 4 | 64 | 0x1000000 | 0x2000000 = 0x3000044, and the other four
        // values come from source.
        if ((mask & 4) != 0) {
            imageUrl = source.imageUrl;
        }
        String description = source.description;
        String videoUrl = source.videoUrl;
        List<IngredientLine> ingredients = source.ingredients;
        if ((mask & 64) != 0) {
            steps = source.steps;
        }
        String authorNotes = source.authorNotes;
        List<NutritionItem> nutrition = source.nutrition;
        String cookingTime = source.cookingTime;
        String servings = source.servings;
        List<NamedLink> purposes = source.purposes;
        List<NamedLink> tags = source.tags;
        List<NamedLink> tastes = source.tastes;
        List<String> categories = source.categories;
        String cuisine = source.cuisine;
        String dateText = source.dateText;
        String author = source.author;
        String authorUrl = source.authorUrl;
        String rating = source.rating;
        String likes = source.likes;
        String comments = source.comments;
        List<SimilarRecipe> similar = source.similar;
        if ((mask & 0x800000) != 0) {
            isSavedInCookbook = source.isSavedInCookbook;
        }
        // Same keep-or-replace rule, written as conditionals into new locals instead of
        // reassigning the parameter.
        Integer newBookmarkId = (mask & 0x1000000) != 0 ? source.bookmarkId : bookmarkId;
        String newBookmarkSpart = (mask & 0x2000000) != 0 ? source.bookmarkSpart : bookmarkSpart;
        RichText richDescription = source.richDescription;
        RichText richAuthorNotes = source.richAuthorNotes;
        // The result is always a new record; source is left as it was.
        return new RecipeDetail(
                id, title, imageUrl, description, videoUrl, ingredients, steps, authorNotes, nutrition,
                cookingTime, servings, purposes, tags, tastes, categories, cuisine, dateText, author,
                authorUrl, rating, likes, comments, similar, isSavedInCookbook, newBookmarkId, newBookmarkSpart,
                richDescription, richAuthorNotes);
    }

    public final String getTitle() {
        return title;
    }

    public final String getVideoUrl() {
        return videoUrl;
    }

    public final boolean isSavedInCookbook() {
        return isSavedInCookbook;
    }

    public final String getAuthor() {
        return author;
    }

    public final String getAuthorNotes() {
        return authorNotes;
    }

    public final String getAuthorUrl() {
        return authorUrl;
    }

    /**
     * May be null; copy$default is how to get a record with a different value.
     */
    public final Integer getBookmarkId() {
        return bookmarkId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Since the class is final, this instanceof test admits only RecipeDetail itself, and null
        // fails it.
        if (!(obj instanceof RecipeDetail)) {
            return false;
        }
        RecipeDetail recipeDetail = (RecipeDetail) obj;
        // Fields are compared in declaration order, and the && chain stops at the first one that
        // differs. Each reference field, lists and rich text included, goes through
        // EqualityUtil.areEqual; only the boolean uses ==.
        return EqualityUtil.areEqual(this.id, recipeDetail.id)
                && EqualityUtil.areEqual(this.title, recipeDetail.title)
                && EqualityUtil.areEqual(this.imageUrl, recipeDetail.imageUrl)
                && EqualityUtil.areEqual(this.description, recipeDetail.description)
                && EqualityUtil.areEqual(this.videoUrl, recipeDetail.videoUrl)
                && EqualityUtil.areEqual(this.ingredients, recipeDetail.ingredients)
                && EqualityUtil.areEqual(this.steps, recipeDetail.steps)
                && EqualityUtil.areEqual(this.authorNotes, recipeDetail.authorNotes)
                && EqualityUtil.areEqual(this.nutrition, recipeDetail.nutrition)
                && EqualityUtil.areEqual(this.cookingTime, recipeDetail.cookingTime)
                && EqualityUtil.areEqual(this.servings, recipeDetail.servings)
                && EqualityUtil.areEqual(this.purposes, recipeDetail.purposes)
                && EqualityUtil.areEqual(this.tags, recipeDetail.tags)
                && EqualityUtil.areEqual(this.tastes, recipeDetail.tastes)
                && EqualityUtil.areEqual(this.categories, recipeDetail.categories)
                && EqualityUtil.areEqual(this.cuisine, recipeDetail.cuisine)
                && EqualityUtil.areEqual(this.dateText, recipeDetail.dateText)
                && EqualityUtil.areEqual(this.author, recipeDetail.author)
                && EqualityUtil.areEqual(this.authorUrl, recipeDetail.authorUrl)
                && EqualityUtil.areEqual(this.rating, recipeDetail.rating)
                && EqualityUtil.areEqual(this.likes, recipeDetail.likes)
                && EqualityUtil.areEqual(this.comments, recipeDetail.comments)
                && EqualityUtil.areEqual(this.similar, recipeDetail.similar)
                && this.isSavedInCookbook == recipeDetail.isSavedInCookbook
                && EqualityUtil.areEqual(this.bookmarkId, recipeDetail.bookmarkId)
                && EqualityUtil.areEqual(this.bookmarkSpart, recipeDetail.bookmarkSpart)
                && EqualityUtil.areEqual(this.richDescription, recipeDetail.richDescription)
                && EqualityUtil.areEqual(this.richAuthorNotes, recipeDetail.richAuthorNotes);
    }

    /**
     * Returned as stored, possibly null.
     */
    public final String getBookmarkSpart() {
        return bookmarkSpart;
    }

    /**
     * List getters use a raw List return type and hand back the same list object the record holds.
     */
    public final List getCategories() {
        return categories;
    }

    public final String getComments() {
        return comments;
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier chain in the same field order as equals: each step adds a field's hash
        // to the running value and multiplies by 31, and a null field adds 0.
        Integer id = this.id;
        // Example: id 5 gives 5 * 31 = 155, and a null id gives 0.
        int idHash = (id == null ? 0 : id.hashCode()) * 31;
        int titleHash = StringUtil.hashField(this.title, idHash, 31);
        String imageUrl = this.imageUrl;
        // With a null imageUrl this step reduces to titleHash * 31.
        int imageUrlHash = (titleHash + (imageUrl == null ? 0 : imageUrl.hashCode())) * 31;
        String description = this.description;
        int descriptionHash = (imageUrlHash + (description == null ? 0 : description.hashCode())) * 31;
        String videoUrl = this.videoUrl;
        int videoUrlHash = (descriptionHash + (videoUrl == null ? 0 : videoUrl.hashCode())) * 31;
        int ingredientsHash = StringUtil.hashList(this.ingredients, videoUrlHash, 31);
        int stepsHash = StringUtil.hashList(this.steps, ingredientsHash, 31);
        String authorNotes = this.authorNotes;
        int authorNotesHash = (stepsHash + (authorNotes == null ? 0 : authorNotes.hashCode())) * 31;
        int nutritionHash = StringUtil.hashList(this.nutrition, authorNotesHash, 31);
        String cookingTime = this.cookingTime;
        int cookingTimeHash = (nutritionHash + (cookingTime == null ? 0 : cookingTime.hashCode())) * 31;
        String servings = this.servings;
        int servingsHash = (cookingTimeHash + (servings == null ? 0 : servings.hashCode())) * 31;
        int purposesHash = StringUtil.hashList(this.purposes, servingsHash, 31);
        int tagsHash = StringUtil.hashList(this.tags, purposesHash, 31);
        int tastesHash = StringUtil.hashList(this.tastes, tagsHash, 31);
        int categoriesHash = StringUtil.hashList(this.categories, tastesHash, 31);
        String cuisine = this.cuisine;
        int cuisineHash = (categoriesHash + (cuisine == null ? 0 : cuisine.hashCode())) * 31;
        String dateText = this.dateText;
        int dateTextHash = (cuisineHash + (dateText == null ? 0 : dateText.hashCode())) * 31;
        String author = this.author;
        int authorHash = (dateTextHash + (author == null ? 0 : author.hashCode())) * 31;
        String authorUrl = this.authorUrl;
        int authorUrlHash = (authorHash + (authorUrl == null ? 0 : authorUrl.hashCode())) * 31;
        String rating = this.rating;
        int ratingHash = (authorUrlHash + (rating == null ? 0 : rating.hashCode())) * 31;
        String likes = this.likes;
        int likesHash = (ratingHash + (likes == null ? 0 : likes.hashCode())) * 31;
        String comments = this.comments;
        // Three steps in one expression: comments is added and the sum multiplied by 31, that
        // value seeds the hash of similar, and the result goes to StringUtil.hashBoolean with
        // isSavedInCookbook.
        int savedHash = StringUtil.hashBoolean(
                StringUtil.hashList(this.similar, (likesHash + (comments == null ? 0 : comments.hashCode())) * 31, 31),
                31,
                this.isSavedInCookbook);
        Integer bookmarkId = this.bookmarkId;
        int bookmarkIdHash = (savedHash + (bookmarkId == null ? 0 : bookmarkId.hashCode())) * 31;
        String bookmarkSpart = this.bookmarkSpart;
        int bookmarkSpartHash = (bookmarkIdHash + (bookmarkSpart == null ? 0 : bookmarkSpart.hashCode())) * 31;
        RichText richDescription = this.richDescription;
        // Only the fragments field of the rich text feeds the hash.
        int richDescriptionHash =
                (bookmarkSpartHash + (richDescription == null ? 0 : richDescription.fragments.hashCode())) * 31;
        RichText richAuthorNotes = this.richAuthorNotes;
        // The last field is added without a final multiply by 31.
        return richDescriptionHash + (richAuthorNotes != null ? richAuthorNotes.fragments.hashCode() : 0);
    }

    public final String getCookingTime() {
        return cookingTime;
    }

    public final String getCuisine() {
        return cuisine;
    }

    public final String getDateText() {
        return dateText;
    }

    public final String getDescription() {
        return description;
    }

    public final Integer getId() {
        return id;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final List getIngredients() {
        return ingredients;
    }

    public final String getLikes() {
        return likes;
    }

    public final List getNutrition() {
        return nutrition;
    }

    public final List getPurposes() {
        return purposes;
    }

    public final String getRating() {
        return rating;
    }

    public final RichText getRichAuthorNotes() {
        return richAuthorNotes;
    }

    @Override
    public final String toString() {
        Integer id = this.id;
        String title = this.title;
        String imageUrl = this.imageUrl;
        String description = this.description;
        String videoUrl = this.videoUrl;
        List<IngredientLine> ingredients = this.ingredients;
        List<RichStep> steps = this.steps;
        String authorNotes = this.authorNotes;
        List<NutritionItem> nutrition = this.nutrition;
        String cookingTime = this.cookingTime;
        String servings = this.servings;
        List<NamedLink> purposes = this.purposes;
        List<NamedLink> tags = this.tags;
        List<NamedLink> tastes = this.tastes;
        List<String> categories = this.categories;
        String cuisine = this.cuisine;
        String dateText = this.dateText;
        String author = this.author;
        String authorUrl = this.authorUrl;
        String rating = this.rating;
        String likes = this.likes;
        String comments = this.comments;
        List<SimilarRecipe> similar = this.similar;
        boolean isSavedInCookbook = this.isSavedInCookbook;
        Integer bookmarkId = this.bookmarkId;
        String bookmarkSpart = this.bookmarkSpart;
        RichText richDescription = this.richDescription;
        RichText richAuthorNotes = this.richAuthorNotes;
        StringBuilder sb = new StringBuilder("RecipeDetail(id=");
        sb.append(id);
        sb.append(", title=");
        sb.append(title);
        sb.append(", imageUrl=");
        // The helper gets a value, a label, a second value and the next label; the append after it
        // writes the value for that last label, here videoUrl.
        StringUtil.appendFields(sb, imageUrl, ", description=", description, ", videoUrl=");
        sb.append(videoUrl);
        sb.append(", ingredients=");
        sb.append(ingredients);
        sb.append(", steps=");
        sb.append(steps);
        sb.append(", authorNotes=");
        sb.append(authorNotes);
        sb.append(", nutrition=");
        sb.append(nutrition);
        sb.append(", cookingTime=");
        sb.append(cookingTime);
        sb.append(", servings=");
        sb.append(servings);
        sb.append(", purposes=");
        sb.append(purposes);
        sb.append(", tags=");
        sb.append(tags);
        sb.append(", tastes=");
        sb.append(tastes);
        sb.append(", categories=");
        sb.append(categories);
        sb.append(", cuisine=");
        sb.append(cuisine);
        sb.append(", dateText=");
        // Three helper calls in a row cover dateText through comments and end with the label for
        // similar.
        StringUtil.appendFields(sb, dateText, ", author=", author, ", authorUrl=");
        StringUtil.appendFields(sb, authorUrl, ", rating=", rating, ", likes=");
        StringUtil.appendFields(sb, likes, ", comments=", comments, ", similar=");
        sb.append(similar);
        sb.append(", isSavedInCookbook=");
        // The boolean prints as true or false.
        sb.append(isSavedInCookbook);
        sb.append(", bookmarkId=");
        sb.append(bookmarkId);
        sb.append(", bookmarkSpart=");
        sb.append(bookmarkSpart);
        sb.append(", richDescription=");
        sb.append(richDescription);
        sb.append(", richAuthorNotes=");
        sb.append(richAuthorNotes);
        sb.append(")");
        return sb.toString();
    }

    /**
     * May be null; its hash comes from its fragments, as with richAuthorNotes.
     */
    public final RichText getRichDescription() {
        return richDescription;
    }

    public final String getServings() {
        return servings;
    }

    public final List getSimilar() {
        return similar;
    }

    /**
     * The same reference that copy$default carries over unless its steps bit is clear.
     */
    public final List getSteps() {
        return steps;
    }

    public final List getTags() {
        return tags;
    }

    /**
     * Like the other list getters, it returns the held list, not a copy.
     */
    public final List getTastes() {
        return tastes;
    }
}
