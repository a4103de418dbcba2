/*
 * Reads one page of offline recipes that belong to an owner and are linked to a rubric, on a
 * database connection passed to invoke. It prepares a join of offline_cookbook_recipe with
 * offline_cookbook_recipe_rubric and binds owner, rubric, limit and offset. It then looks up every
 * column index by name once and steps through the rows, building one OfflineRecipe per row into a
 * list. The statement is closed in a finally block whether reading succeeds or throws, and any
 * throwable is rethrown unchanged.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class RubricRecipesQuery implements Function1 {
   /**
    * The query arguments are fixed at construction and bound on every invoke, so one instance
    * always reads the same page.
    */
   public final String ownerId;
   public final int rubricId;
   public final int limit;
   public final int offset;

   public RubricRecipesQuery(String ownerId, int rubricId, int limit, int offset) {
      this.ownerId = ownerId;
      this.rubricId = rubricId;
      this.limit = limit;
      this.offset = offset;
   }

   @Override
   public final Object invoke(Object connection) {
      try {
         String ownerId = this.ownerId;
         int rubricId = this.rubricId;
         int limit = this.limit;
         int offset = this.offset;
         // The connection arrives untyped through Function1 and must be a SqlConnection; getClass
         // makes a null argument fail with NullPointerException before prepare.
         SqlConnection handle = (SqlConnection)connection;
         handle.getClass();
         // GROUP BY on ownerId and recipeId collapses duplicate join rows, so a recipe linked to
         // the rubric twice appears once. ORDER BY recipeId DESC puts the highest ids first, and
         // LIMIT/OFFSET page through that order: limit 20 with offset 40 returns the third page of
         // 20.
         SqlStatement statement = handle.prepare("\n        SELECT r.* FROM offline_cookbook_recipe r\n        INNER JOIN offline_cookbook_recipe_rubric rr\n          ON r.ownerId = rr.ownerId AND r.recipeId = rr.recipeId\n        WHERE r.ownerId = ? AND rr.rubricId = ?\n        GROUP BY r.ownerId, r.recipeId\n        ORDER BY r.recipeId DESC\n        LIMIT ? OFFSET ?\n        ");
         ArrayList recipes;
         try {
            // Placeholders are numbered from 1 in SQL order: owner, rubric, limit, offset.
            // bindText takes the value before the index while bindLong takes the index first, so
            // argument order differs between the two calls.
            statement.bindText(ownerId, 1);
            statement.bindLong(2, rubricId);
            statement.bindLong(3, limit);
            statement.bindLong(4, offset);
            // Indices are looked up by column name once, before the loop, so the reads below do
            // not depend on the column order of r.*.
            int ownerIdIndex = ColumnLookup.columnIndex(statement, "ownerId");
            int recipeIdIndex = ColumnLookup.columnIndex(statement, "recipeId");
            int urlIndex = ColumnLookup.columnIndex(statement, "url");
            int titleIndex = ColumnLookup.columnIndex(statement, "title");
            int imageUrlIndex = ColumnLookup.columnIndex(statement, "imageUrl");
            int imageLocalPathIndex = ColumnLookup.columnIndex(statement, "imageLocalPath");
            int descriptionIndex = ColumnLookup.columnIndex(statement, "description");
            int dateTextIndex = ColumnLookup.columnIndex(statement, "dateText");
            int authorNameIndex = ColumnLookup.columnIndex(statement, "authorName");
            int authorUrlIndex = ColumnLookup.columnIndex(statement, "authorUrl");
            int ratingTextIndex = ColumnLookup.columnIndex(statement, "ratingText");
            int likesTextIndex = ColumnLookup.columnIndex(statement, "likesText");
            int commentsTextIndex = ColumnLookup.columnIndex(statement, "commentsText");
            int upVotesTextIndex = ColumnLookup.columnIndex(statement, "upVotesText");
            int categoriesJsonIndex = ColumnLookup.columnIndex(statement, "categoriesJson");
            int hasStepsIndex = ColumnLookup.columnIndex(statement, "hasSteps");
            int hasVideoIndex = ColumnLookup.columnIndex(statement, "hasVideo");
            int detailJsonIndex = ColumnLookup.columnIndex(statement, "detailJson");
            int updatedAtIndex = ColumnLookup.columnIndex(statement, "updatedAt");
            // If no row matches, the method returns this empty list rather than null.
            recipes = new ArrayList<>();

            while(statement.step()) {
               String recipeOwnerId = statement.getText(ownerIdIndex);
               // recipeId is narrowed from long to int, so a stored value outside int range wraps
               // around.
               int recipeId = (int)statement.getLong(recipeIdIndex);
               String url = statement.getText(urlIndex);
               String title = statement.getText(titleIndex);
               // Nullable columns are tested with isNull and become null; ownerId, url, title and
               // categoriesJson are read with getText without that test.
               String imageUrl = statement.isNull(imageUrlIndex) ? null : statement.getText(imageUrlIndex);
               String imageLocalPath = statement.isNull(imageLocalPathIndex) ? null : statement.getText(imageLocalPathIndex);
               String description = statement.isNull(descriptionIndex) ? null : statement.getText(descriptionIndex);
               String dateText = statement.isNull(dateTextIndex) ? null : statement.getText(dateTextIndex);
               String authorName = statement.isNull(authorNameIndex) ? null : statement.getText(authorNameIndex);
               String authorUrl = statement.isNull(authorUrlIndex) ? null : statement.getText(authorUrlIndex);
               String ratingText = statement.isNull(ratingTextIndex) ? null : statement.getText(ratingTextIndex);
               String likesText = statement.isNull(likesTextIndex) ? null : statement.getText(likesTextIndex);
               String commentsText = statement.isNull(commentsTextIndex) ? null : statement.getText(commentsTextIndex);
               String upVotesText = statement.isNull(upVotesTextIndex) ? null : statement.getText(upVotesTextIndex);
               String categoriesJson = statement.getText(categoriesJsonIndex);
               // Flags are stored as integers: 0 reads as false and any other value, such as 1 or
               // -1, as true.
               boolean hasSteps = (int)statement.getLong(hasStepsIndex) != 0;
               boolean hasVideo = (int)statement.getLong(hasVideoIndex) != 0;
               String detailJson = null;
               if (!statement.isNull(detailJsonIndex)) {
                  detailJson = statement.getText(detailJsonIndex);
               }

               long updatedAt = statement.getLong(updatedAtIndex);
               recipes.add(new OfflineRecipe(recipeOwnerId, recipeId, url, title, imageUrl, imageLocalPath, description, dateText, authorName, authorUrl, ratingText, likesText, commentsText, upVotesText, categoriesJson, hasSteps, hasVideo, detailJson, updatedAt));
            }
         } finally {
            // Closing here runs before an exception from binding or reading reaches the outer
            // catch.
            statement.close();
         }

         return recipes;
      } catch (Throwable thrown) {
         // sneakyThrow throws the original throwable itself; the throw keyword only lets the
         // method compile without a return.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions from the statement without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
