/*
 * Binds the sections of a recipe detail screen from a RecipeDetail, with type choosing one of five
 * branches: 0 author notes, 1 header metadata and cookbook button, 2 nutrition rows, 3 numbered
 * steps, and any other value the purposes, tags and tastes link lists. hasContent decides whether
 * a section has anything to show, and bind uses it, or the same emptiness checks, to show or hide
 * the section view. Container sections are emptied with removeAllViews before rows are inflated,
 * so binding the same views again replaces their content instead of appending to it. Author-note
 * text is batched by flushPendingBlocks into TextViews through appendNoteText, interleaved with
 * image views in fragment order.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.teltano.povarenok.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/* Binds one section ("block") of the recipe detail screen; `type` selects
   which section this instance decides visibility for and binds. */
public final class DetailBlockRenderer implements DetailBlock {

    /**
     * Fixed at construction. Values 0 to 3 select a dedicated branch in hasContent and bind, and
     * every other value, negatives included, falls to the default branch.
     */
    public final int type;

    public DetailBlockRenderer(final int type) {

        this.type = type;
    }

    /**
     * Inflates one author-note TextView into authorNotesContainer, holding the spannable the
     * rich-text renderer builds from rich. When the plain text is blank it returns without a view
     * unless some fragment is a StandaloneBlock. For example, whitespace-only text with no
     * standalone block adds nothing, while blank text plus a StandaloneBlock still gets a view.
     * The renderer is handed the TextView itself, so inflation has to happen before the text is
     * built.
     */
    public static void appendNoteText(final RichText rich, final BindingContext c) {

        // Blank text only creates a note when it carries a standalone block.
        final var blank = TextFunctions.isBlank(rich.toPlainText());

        if (blank && rich.fragments.isEmpty()) {

            return;
        }

        if (blank && rich.fragments.stream().noneMatch(StandaloneBlock.class::isInstance)) {

            return;
        }

        final LayoutInflater inflater = c.inflater;
        final ViewGroup container = c.binding.authorNotesContainer;
        // attachToRoot is false, so the view comes back unattached and is added to the container
        // only after its text is set.
        final View root = inflater.inflate(R.layout.item_author_note_text, container, false);

        // A null root is passed to Failures.throwNullPointer with the label rootView, and no view
        // is added.
        if (root == null) {

            Failures.throwNullPointer("rootView");

            return;
        }

        // The layout's root is used directly as the TextView, so the layout must have a TextView
        // as its root.
        final var text = (TextView)root;

        text.setText(

            c.richTextRenderer.buildSpannable(rich, c.renderConfig, text)
        );

        container.addView(text);
    }

    /**
     * Fills view with a label followed by comma-separated clickable names, one NamedLinkSpan per
     * link, each wired to onOpenNamedLink. For example, the template "Tags: %1$s" with links A and
     * B yields "Tags: A, B", where only A and B are spans. An empty list hides the view and leaves
     * its text unchanged.
     */
    public static void setLinkedItems(final TextView view, final String template,
            final List<NamedLink> links, final is0 onOpenNamedLink) {

        if (links.isEmpty()) {

            view.setVisibility(View.GONE);

            return;
        }

        // removeSuffix strips the placeholder only when it ends the template; the label is then
        // trimmed, and one space is appended before the first name.
        final var labelText = TextFunctions.trim(TextFunctions.removeSuffix(template, "%1$s")).toString();
        final var builder =
            new SpannableStringBuilder().append(labelText).append(" ");

        int index = 0;

        for (final NamedLink link : links) {

            // index counts up from zero and is negative only if the int wraps past
            // Integer.MAX_VALUE.
            if (index < 0) {

                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }

            // start is read before the name is appended so the span covers exactly the name;
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over the separator appended
            // next.
            final var start = builder.length();

            builder.append(link.getName());

            builder.setSpan(new NamedLinkSpan(onOpenNamedLink, link), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // No separator follows the last link, so three links give two ", " separators.
            if (index != links.size() - 1) {

                builder.append(", ");
            }

            index++;
        }

        view.setText(builder);
        // Without LinkMovementMethod, taps on the spans would not reach their click handlers.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Turns the batched text blocks into one note TextView after trimming EmptyBlock entries from
     * both ends, and clears pending so bind can keep reusing the same list. For example, [Empty,
     * T1, Empty, T2, Empty] becomes [T1, Empty, T2], while an empty or all-Empty list yields no
     * view.
     */
    public static void flushPendingBlocks(ArrayList<ContentBlock> pending, BindingContext c) {

        // Drop leading empty blocks.
        final var processed = new ArrayList<ContentBlock>();
        // Once the first non-empty block is seen, every later block is kept, inner EmptyBlocks
        // included.
        boolean started = false;

        for (final ContentBlock block : pending) {

            if (started) {

                processed.add(block);

                continue;
            }

            if (!EqualityUtil.areEqual(block, EmptyBlock.INSTANCE)) {

                processed.add(block);
                started = true;
            }
        }

        // Drop trailing empty blocks.
        List<ContentBlock> trimmed = java.util.Collections.emptyList();
        // Walks backwards from the end, and the first non-empty block found fixes the cut. After
        // previous(), nextIndex() is that block's index, so take(index + 1) keeps it and
        // everything before it. If no such block exists, trimmed stays the empty list.
        final ListIterator<ContentBlock> iterator = processed.listIterator(processed.size());

        while (iterator.hasPrevious()) {

            if (!EqualityUtil.areEqual(iterator.previous(), EmptyBlock.INSTANCE)) {

                trimmed = ListUtils.take(processed, iterator.nextIndex() + 1);

                break;
            }
        }

        if (!trimmed.isEmpty()) {

            appendNoteText(new RichText(trimmed), c);
        }

        pending.clear();
    }

    @Override
    public boolean isApplicable(final RecipeDetail recipe) {
        // Every block is bound: its bind shows the section or hides an empty one.
        return true;
    }

    /**
     * Type 0 needs non-blank rich notes or non-blank plain notes, and type 1 is always true. Types
     * 2 and 3 need a non-empty nutrition or step list. Any other type needs at least one of
     * purposes, tags or tastes.
     */
    public boolean hasContent(final RecipeDetail recipe) {

        switch(type) {

            case 0 -> {

                final var rich = recipe.getRichAuthorNotes();

                // && binds tighter than ||, so each null check guards only its own blank check.
                return

                    rich != null && !rich.isBlank() ||

                    recipe.getAuthorNotes() != null && !TextFunctions.isBlank(recipe.getAuthorNotes());
            }
            case 1 -> {

                return true;
            }
            case 2 -> {

                return !recipe.getNutrition().isEmpty();
            }
            case 3 -> {

                return !recipe.getSteps().isEmpty();
            }
            default -> {

                return

                    !recipe.getPurposes().isEmpty() ||

                    !recipe.getTags().isEmpty() ||

                    !recipe.getTastes().isEmpty();
            }
        }
    }

    /**
     * Binds the section chosen by type into c.binding. Branches 0, 2, 3 and the default show or
     * hide their section and rebuild its content. Branch 1 sets header texts and listeners
     * directly and never hides a section. It inflates and changes Android views, so it has to run
     * on the main thread.
     */
    @Override
    public void bind(final RecipeDetail recipe, final BindingContext c) {

        switch(type) {

            case 0 -> {

                final var visible = hasContent(recipe);

                ViewHelpers.setVisible(c.binding.authorNotesSection, visible);

                if (visible) {

                    final var group = c.binding.authorNotesContainer;

                    // Drop whatever a previous bind of the same view left behind.
                    group.removeAllViews();

                    final var rich = recipe.getRichAuthorNotes();

                    // Non-blank rich notes take precedence; the plain notes are used only when
                    // rich notes are null or blank.
                    if (rich != null && !rich.isBlank()) {

                        // Text blocks are batched into a single TextView; each note image
                        // becomes its own view.
                        final var pending = new ArrayList<ContentBlock>();

                        // Fragments keep their order. Text before an image is flushed into its own
                        // TextView before the image view is added, so [T1, Img, T2] gives
                        // TextView, ImageView, TextView.
                        for (final ContentBlock block : (List<ContentBlock>)rich.fragments) {

                            if (block instanceof ImageBlock) {

                                flushPendingBlocks(pending, c);

                                final View imageRoot =
                                    c.inflater.inflate(
                                        R.layout.item_author_note_image,
                                        group,
                                        false
                                    );

                                // On a null root the method returns right after
                                // Failures.throwNullPointer, so no later fragment of this bind is
                                // rendered.
                                if (imageRoot == null) {

                                    Failures.throwNullPointer("rootView");

                                    return;
                                }

                                final var image = (ImageView)imageRoot;

                                FlowKt2.loadImage(image, ((ImageBlock)block).url);

                                group.addView(image);

                            } else {

                                pending.add(block);
                            }
                        }

                        // Flushes the text after the last image, or all the text when no image
                        // appeared.
                        flushPendingBlocks(pending, c);

                    } else {

                        // Without non-blank rich notes the plain author notes go through the same
                        // text renderer.
                        appendNoteText(

                            new RichText(

                                ListFactory.listOf(
                                    new TextValue(
                                        recipe.getAuthorNotes() != null ? recipe.getAuthorNotes() : ""
                                    )
                                )
                            ),

                            c
                        );
                    }
                }
            }

            // Category and cuisine hide their views when absent, while date and author are set to
            // an empty string instead, so those two views keep their current visibility.
            case 1 -> {

                final Context ctx = c.context;
                final var v = c.binding;

                final MaterialButton cookbookButton = v.cookbookButton;
                final var authorMore = v.authorMoreView;
                final var category = v.categoryView;

                final var categories = recipe.getCategories();
                // An empty category list is treated like a missing one. Non-empty lists are joined
                // with " > ", so [Soups, Cold] gives "Soups > Cold" inside detail_category.
                final var categoryTier = categories.isEmpty() ? null: categories;

                ViewHelpers.setTextOrHide(
                    category,
                    categoryTier != null ? ctx.getString(
                        R.string.detail_category, String.join(" > ", categoryTier)
                    ) : null
                );

                final var cuisine = v.cuisineView;
                final var cuisineValue = recipe.getCuisine();

                ViewHelpers.setTextOrHide(
                    cuisine, cuisineValue != null ? ctx.getString(R.string.detail_cuisine, cuisineValue) : null
                );

                final var date = v.dateView;
                final var dateText = recipe.getDateText();
                final var dateLabel = dateText != null ? ctx.getString(R.string.detail_date, dateText) : "";

                date.setText(dateLabel);

                final var author = v.authorView;
                final var authorText = recipe.getAuthor();
                final var authorLabel = authorText != null ? ctx.getString(R.string.detail_author, authorText) : "";

                author.setText(authorLabel);

                // The author link is hidden when there is no author URL.
                final var url = recipe.getAuthorUrl();

                if (url != null && !TextFunctions.isBlank(url)) {

                    authorMore.setVisibility(View.VISIBLE);

                    authorMore.setText(ctx.getString(R.string.detail_author_more));

                    // The author link is handled by DetailClickListener built with 0, the context
                    // and the recipe.
                    authorMore.setOnClickListener(new DetailClickListener(0, c, recipe));

                } else {

                    authorMore.setVisibility(View.GONE);
                }

                // Cookbook button: the text and action follow the current saved state.
                cookbookButton.setVisibility(View.VISIBLE);

                // The listener gets 0 when the recipe is already saved and shows the remove text,
                // and 1 when it is not and shows the save text. The button changes only when bind
                // runs again.
                if (recipe.isSavedInCookbook()) {

                    cookbookButton.setText(ctx.getString(R.string.detail_remove_from_cookbook));

                    cookbookButton.setOnClickListener(new CookbookClickListener(c, 0));

                } else {

                    cookbookButton.setText(ctx.getString(R.string.detail_save_to_cookbook));

                    cookbookButton.setOnClickListener(new CookbookClickListener(c, 1));
                }
            }

            // One row is inflated per NutritionItem. removeAllViews runs even for an empty list,
            // so rows left by a previous bind are dropped while the section is hidden.
            case 2 -> {

                final var v = c.binding;

                ViewHelpers.setVisible(
                    v.nutritionSection,
                    !recipe.getNutrition().isEmpty()
                );

                final var nutrition = v.nutritionContainer;

                nutrition.removeAllViews();

                if (!recipe.getNutrition().isEmpty()) {

                    for (final NutritionItem item : (List<NutritionItem>)recipe.getNutrition()) {

                        final View row =
                            c.inflater.inflate(
                                R.layout.item_nutrition_block,
                                nutrition,
                                false
                            );

                        // missingId is set before each lookup. When a lookup fails and breaks out
                        // of the labeled block, the error message then names the id that was not
                        // found.
                        int missingId;

                        bind: {

                            missingId = R.id.nutritionCaloriesLabel;

                            // Label views are only required to exist; their text is never set
                            // here.
                            if ((TextView)ViewLookup.findChildViewById(row, R.id.nutritionCaloriesLabel) == null) break bind;

                            missingId = R.id.nutritionCaloriesValue;

                            final var caloriesValue = (TextView)ViewLookup.findChildViewById(row, R.id.nutritionCaloriesValue);

                            if (caloriesValue == null) break bind;

                            missingId = R.id.nutritionCarbsLabel;

                            if ((TextView)ViewLookup.findChildViewById(row, R.id.nutritionCarbsLabel) == null) break bind;

                            missingId = R.id.nutritionCarbsValue;

                            final var carbsValue = (TextView)ViewLookup.findChildViewById(row, R.id.nutritionCarbsValue);

                            if (carbsValue == null) break bind;

                            missingId = R.id.nutritionFatLabel;

                            if ((TextView)ViewLookup.findChildViewById(row, R.id.nutritionFatLabel) == null) break bind;

                            missingId = R.id.nutritionFatValue;

                            final var fatValue = (TextView)ViewLookup.findChildViewById(row, R.id.nutritionFatValue);

                            if (fatValue == null) break bind;

                            missingId = R.id.nutritionProteinLabel;

                            if ((TextView)ViewLookup.findChildViewById(row, R.id.nutritionProteinLabel) == null) break bind;

                            missingId = R.id.nutritionProteinValue;

                            final var proteinValue = (TextView)ViewLookup.findChildViewById(row, R.id.nutritionProteinValue);

                            if (proteinValue == null) break bind;

                            missingId = R.id.nutritionTitle;

                            final var title = (TextView)ViewLookup.findChildViewById(row, R.id.nutritionTitle);

                            if (title == null) break bind;

                            final var layout = (LinearLayout)row;

                            title.setText(item.getTitle());

                            // The part of the calories text matched by the pattern, with
                            // whitespace around it, is removed from the end, and the rest is
                            // trimmed. A null value becomes an empty string.
                            caloriesValue.setText(

                                TextFunctions.trim(
                                    new TextPattern("\\s*\u043a\u043a\u0430\u043b\\s*$", 0).replace(
                                        item.getCalories() != null ? item.getCalories(): "",
                                        ""
                                    )
                                ).toString()
                            );

                            proteinValue.setText(

                                item.getProtein() != null ? item.getProtein(): ""
                            );

                            fatValue.setText(

                                item.getFat() != null ? item.getFat(): ""
                            );

                            carbsValue.setText(

                                item.getCarbs() != null ? item.getCarbs(): ""
                            );

                            nutrition.addView(layout);

                            // continue skips the failure report below, so reaching that report
                            // means a break out of the labeled block.
                            continue;
                        }

                        // The message carries the resource name of the missing id, and the return
                        // stops binding the remaining rows.
                        Failures.throwNullPointer("Missing required view with ID: ".concat(row.getResources().getResourceName(missingId)));

                        return;
                    }
                }
            }

            // Each RichStep gets a row with its image and its text, numbered from 1 in list order.
            case 3 -> {

                final var v = c.binding;

                ViewHelpers.setVisible(
                    v.stepsSection,
                    !recipe.getSteps().isEmpty()
                );

                final var steps = v.stepsContainer;

                steps.removeAllViews();

                if (!recipe.getSteps().isEmpty()) {

                    // Matches text that already starts with digits followed by ')' or '.' and
                    // whitespace, such as "2) Stir" or "3. Boil".
                    final var displayRegex = new TextPattern("^\\d+[).]\\s+");

                    final Iterator iterator = recipe.getSteps().iterator();
                    int number = 0;

                    while (iterator.hasNext()) {

                        // Incremented before the row is built, so the first step is 1 and
                        // numbering follows list position whatever number the step text carries.
                        number++;

                        final var step = (RichStep)iterator.next();

                        final View row =
                            c.inflater.inflate(
                                R.layout.item_step,
                                steps,
                                false
                            );

                        int missingId;

                        bind: {

                            missingId = R.id.stepImage;

                            final var stepImage = (ImageView)ViewLookup.findChildViewById(row, R.id.stepImage);

                            if (stepImage == null) break bind;

                            missingId = R.id.stepText;

                            final var stepText = (TextView)ViewLookup.findChildViewById(row, R.id.stepText);

                            if (stepText == null) break bind;

                            final var layout = (LinearLayout)row;

                            // Rich step text is preferred over the plain text.
                            CharSequence text = null;

                            final var richText = step.getRichText();

                            // Rich text is rendered against the row's TextView. If that yields
                            // null, the plain text is used, and null from both becomes an empty
                            // string.
                            if (richText != null) {

                                text = c.richTextRenderer.buildSpannable(richText, c.renderConfig, stepText);
                            }

                            if (text == null) {

                                text = step.getText();
                            }

                            if (text != null) {

                                text = TextFunctions.trim(text);
                            }

                            if (text == null) {

                                text = "";
                            }

                            // Steps that do not start with a number or a bullet get their
                            // position as a prefix.
                            if (TextFunctions.isBlank(text)) {

                                // A blank step shows only its position, for example "4" with no
                                // dot.
                                text = String.valueOf(number);
                            } else if (!displayRegex.containsMatchIn(text) && !TextFunctions.startsWith(text, "•", false)) {

                                // Step 2 "Stir well" becomes "2. Stir well", while "2) Stir" and
                                // "• Stir" stay as they are. Appending to a SpannableStringBuilder
                                // keeps any spans from the rich text.
                                text = new SpannableStringBuilder().append(String.valueOf(number)).append(". ").append(text);

                            }

                            stepText.setText(text);

                            FlowKt2.loadImage(stepImage, step.getImageUrl());

                            steps.addView(layout);

                            continue;
                        }

                        Failures.throwNullPointer("Missing required view with ID: ".concat(row.getResources().getResourceName(missingId)));

                        return;
                    }
                }
            }

            // Purposes, tags and tastes share one section, and all three lists use c.onLinkClick.
            // setLinkedItems hides each list's view on its own when that list is empty.
            default -> {

                final var listener = c.onLinkClick;
                final Context context = c.context;
                final var v = c.binding;

                ViewHelpers.setVisible(
                    v.tagsSection,
                    hasContent(recipe)
                );

                // When the section is hidden, the three views keep their previous text and
                // visibility.
                if (hasContent(recipe)) {

                    setLinkedItems(
                        v.purposesView,
                        context.getString(R.string.detail_purposes),
                        recipe.getPurposes(),
                        listener
                    );

                    setLinkedItems(
                        v.tagsView,
                        context.getString(R.string.detail_tags),
                        recipe.getTags(),
                        listener
                    );

                    setLinkedItems(
                        v.tastesView,
                        context.getString(R.string.detail_tastes),
                        recipe.getTastes(),
                        listener
                    );
                }
            }
        }
    }
}
